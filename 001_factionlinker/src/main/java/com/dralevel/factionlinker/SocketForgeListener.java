/*
 * Handles one client connection: reads lines until one equals "info", then writes a faction report
 * and ends. Other lines are ignored, and end of stream ends the loop with no reply.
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
	this.sock = s;
    }

    @Override
    public void run()
    {

	// Try-with-resources closes the socket on every exit, the early return included.
	try (Socket s = this.sock)
	{
	    BufferedReader in = new BufferedReader(new InputStreamReader(this.sock.getInputStream()));
	    PrintWriter out = new PrintWriter(new OutputStreamWriter(this.sock.getOutputStream()));
	    if (in != null)
	    {
		try
		{
		    String inputline = in.readLine();

		    while (in != null && inputline != null)
		    {
			if (inputline.equals("info"))
			{
			    ArrayList<Faction> list = FactionLinker.getAllFaction();

			    // Reply format: the count, then five lines per faction (name, description, leader
			    // name or "Admin" if none, member count, power); two factions give eleven lines.
			    out.println(list.size());

			    for (Faction f : list)
			    {
				out.println(f.getName());
				out.println(f.getDescription());
				if (f.getLeader() == null)
				{
				    out.println("Admin");
				}
				else
				{
				    out.println(f.getLeader().getName());
				}
				out.println(f.getUPlayers().size());
				out.println(f.getPower());
			    }

			    // Flush sends the buffered lines before closing, and the return stops reading
			    // after a single reply.
			    out.flush();
			    out.close();
			    return;
			}

			inputline = in.readLine();
		    }
		}
		catch (IOException e)
		{
		    e.printStackTrace();
		}
	    }

	}
	catch (IOException e2)
	{
	    e2.printStackTrace();
	}

    }

}
