/*
 * Renders one faction as HTML by streaming the row.html template line by line to the response and
 * filling in its placeholders. WebPage creates one instance per faction and passes its position,
 * so each row gets a distinct nextrow value. Text taken from faction data is escaped with
 * escapeHtml before it is written.
 */
package com.dralevel.factionlinker.webserver;

import com.massivecraft.factions.entity.Faction;
import com.dralevel.factionlinker.FactionLinker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletResponse;

public class FactionRow
{
    public Faction f;
    public HttpServletResponse response;
    /**
     * Zero-based position of the row in the page, used for the nextrow placeholder.
     */
    public int id = -1;
    
    public FactionRow(HttpServletResponse res,Faction f,int id)
    {
        this.response = res;
        this.f = f;
        this.id = id;
    }
    
    public void dispay()
    {
        InputStream in = this.getClass().getResourceAsStream("/webfile/row.html");
        BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try 
        {
            String line = br.readLine();

            while (line != null) 
            {
                // The checks form an else-if chain, so at most one kind of placeholder is replaced
                // per line. A template line holding both the name and the leader markers would
                // keep the leader marker as it is.
                if(line.contains("##FactionName"))
                {
                    line = line.replace("##FactionName", escapeHtml(f.getName()));
                }
                else
                {
                    if(line.contains("##Leader"))
                    {
                        // Leaderless factions show the fixed text Admin, matching the socket
                        // reply.
                        if(f.getLeader()!=null)
                        {
                    	    	line = line.replace("##Leader", escapeHtml(f.getLeader().getName()));
                        }
                        else
                        {
                    	    	line = line.replace("##Leader", "Admin");
                        }
                    }
                    else
                    {
                    	    	if(line.contains("##Players"))
                    	    	{
                    	    	    line = line.replace("##Players", ""+FactionLinker.getAllPlayer(f).size());
                    	    	}
                    	    	else
                    	    	{
                    	    	    	if(line.contains("##Power"))
                    	    	    	{
                    	    	    	    // Truncates the power to two decimals, toward zero.
                    	    	    	    // For example 12.3456 becomes 1234 and then 12.34, and
                    	    	    	    // -1.239 becomes -123 and then -1.23.
                    	    	    	    int temp = (int)(f.getPower()*100);
                    	    	    	    double fin = (double)temp/100;
                    	    	    	    
                    	    	    	    line = line.replace("##Power", fin+"");
                    	    	    	}
                    	    	    	else
                    	    	    	{
                    	    	    	    if(line.contains("##Description"))
                    	    	    	    {
                    	    	    	    	line = line.replace("##Description", escapeHtml(f.getDescription()+""));
                    	    	    	    }
                    	    	    	    else
                    	    	    	    {
                    	    	    	    	if(line.contains("##PlayerList"))
                    	    	    	    	{
                    	    	    	    	    	// Each name gets one leading space, so members a and
                    	    	    	    	    	// b produce " a b".
                    	    	    	    	    	String playerliste = "";
                    	    	    	    	    	for (String p : FactionLinker.getAllPlayer(f)) {
                    	    	    	    	    		playerliste+=" "+escapeHtml(p);
        	    	    	    	    		}
                    	    	    	    	    	line = line.replace("##PlayerList", playerliste);
                    	    	    	    	}
                    	    	    	    	else
                    	    	    	    	{
                  	    	    	    	    if(line.contains("##nextrow"))
                    	    	    	    	{
                  	    	    	    	    	// Row index 0 yields cat0 and index 1 yields cat1,
                  	    	    	    	    	// giving each row its own identifier.
                  	    	    	    	    	line = line.replace("##nextrow", "cat"+(id));
                    	    	    	    	}
                    	    	    	    	}
                    	    	    	    }
                    	    	    	}
                    	    	}
                    }
                }

                // Every line is written whether or not it was changed, and the finally block
                // closes the reader even if writing fails.
                response.getWriter().println(line);
                line = br.readLine();
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                br.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    private static String escapeHtml(String s)
    {
        // Null becomes empty text, so callers need no null check.
        if (s == null)
        {
            return "";
        }
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            // Replaces the five characters that are special in HTML text and attribute values. For
            // example, a<b becomes a&lt;b.
            switch (c)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&#39;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
    
}
