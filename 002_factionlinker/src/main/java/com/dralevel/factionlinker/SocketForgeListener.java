/*
 * Serves one loopback client of the php socket server. It reads text lines until one equals info,
 * then answers with the faction count followed by five lines per faction: name, description,
 * leader name or Admin, member count and power. Any other line is ignored, and if the stream ends
 * first nothing is sent.
 */
package com.dralevel.factionlinker;

import com.massivecraft.factions.entity.Faction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;

public class SocketForgeListener implements Runnable
{

    public Socket sock;
    
    public SocketForgeListener(Socket s)
    {
        this.sock=s;
    }
    
    public void run()
    {
        // The try-with-resources closes the socket on every exit, including the early return after
        // a reply.
        try (Socket s = sock) {

    		BufferedReader in=new BufferedReader(new InputStreamReader(sock.getInputStream()));

    		PrintWriter out=new PrintWriter(new OutputStreamWriter(sock.getOutputStream()));
    		
    		
    		
    		String inputline;
    		if(in!=null){
    			try {
    				inputline=in.readLine();
    				while(in!=null&&inputline!=null){
    					
    					if(inputline.equals("info")) {
    						ArrayList<Faction> factionlist = FactionLinker.getAllFaction(); 
    						out.println(factionlist.size());
    						
    						for(Faction f : factionlist)
    						{
    						    	out.println(f.getName());
    						    	out.println(f.getDescription());
    						    	// Factions without a leader are reported with the fixed name
    						    	// Admin.
    						    	if(f.getLeader()==null)
    						    	{
    						    	    out.println("Admin");
    						    	}
    						    	else
    						    	{
    						    	    out.println(f.getLeader().getName());
    						    	}
    						    	
    						    	out.println(FactionLinker.getAllPlayer(f).size());
    						    	out.println(f.getPower());
    						    
    						}

							// The writer is buffered and has no auto-flush, so the reply only
							// reaches the client when it is flushed here.
							out.flush();
							out.close();
    						return;
    					}
    					inputline=in.readLine();
    				}
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    		

    		
    	} catch (IOException e) {
    		e.printStackTrace();
    	}

    }
    
}
