/*
 * Jetty handler that answers every request, whatever its path, with the index.html template from
 * the webfile resources as UTF-8 HTML. The template is copied line by line. The server name marker
 * is filled from QQConfig, and the faction marker line is replaced by one FactionRow per faction
 * in descending power order.
 */
package com.dralevel.factionlinker.webserver;

import com.massivecraft.factions.entity.Faction;
import com.dralevel.factionlinker.FactionLinker;
import com.dralevel.factionlinker.config.QQConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.AbstractHandler;

public class WebPage extends AbstractHandler
{
    
    @Override
    public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {  
        response.setContentType("text/html;charset=utf-8");
        response.setStatus(HttpServletResponse.SC_OK);
        // Marking the request as handled stops Jetty from passing it on to later handlers.
        baseRequest.setHandled(true);
        this.readFile(response, "index.html"); 
    }
    

    
    public void readFile(HttpServletResponse response,String filename) throws IOException
    {
        // Templates are read as classpath resources under webfile, not from the file system.
        InputStream in = this.getClass().getResourceAsStream("/webfile/"+filename);
        BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try 
        {
            String line = br.readLine();     
 
            while (line != null) 
            {
                // The marker line itself is not written. Its place is taken by the rows, which are
                // numbered from 0 and render straight to the same response writer.
                if(line.contains("##ligneFaction"))
                {
                   int x = 0;
                   for(Faction f : FactionLinker.getAllFactionByPower())
                   {
                       FactionRow fr = new FactionRow(response, f, x);
                       fr.dispay();
                       x++;
                   }
                }
                else
                {
                    if(line.contains("##ServerName"))
                    {
                        line = line.replace("##ServerName", QQConfig.servname);
                        response.getWriter().println(line);
                    }
                    else
                    {
                        response.getWriter().println(line);
                    }
                }
                
                
                line = br.readLine();
            }

        }
        finally
        {
            br.close();
        }
    }
}
