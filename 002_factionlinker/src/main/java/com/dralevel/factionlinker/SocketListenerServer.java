/*
 * Accepts TCP connections on the configured port and hands each loopback client to a
 * SocketForgeListener on a new thread. All state is static, so every instance shares one port, one
 * running flag and one listening socket. shutdown clears the flag and closes the socket, which
 * makes the blocked accept throw and ends run.
 */
package com.dralevel.factionlinker;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketListenerServer implements Runnable
{
    private static int port = 0;
    private static boolean running;
    private static ServerSocket listener = null;
    private static Socket client = null;
    public static PrintWriter out;


    /**
     * Overwrites the shared static port, so the last instance built decides which port run binds.
     */
    public SocketListenerServer(int Port)
    {
    	port = Port;
    }

    public void shutdown()
    {
    	running = false;
    	try {
			if (listener != null)
			{
				listener.close();
				listener = null;
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
    }

    public void run()
    {
    	System.out.println("Starting listener on "+port);
    	running = true;
    	Thread t;
    	try {
    		if (listener == null)
    		{
    			listener = new ServerSocket(port);
    		}

    		while (running)
    		{
    			// Stops the loop when shutdown has already closed or cleared the socket between
    			// two accepts.
    			if ( (listener == null) || (listener.isClosed()) )
    			{
    				running = false;
    				return;
    			}

    			client = listener.accept();
    			InetAddress remoteAddress = client.getInetAddress();
    			// Connections from any non-loopback address are closed at once and never served.
    			if ( !remoteAddress.isLoopbackAddress() )
    			{
    				client.close();
    				continue;
    			}

    			out = new PrintWriter(new OutputStreamWriter(client.getOutputStream()));


    			SocketForgeListener sch = new SocketForgeListener(client);
    			t = new Thread(sch);
    			t.start();
    		}
    	} 
    	
    	catch (BindException e)
    	{
    	    // This catch sits before the generic IOException one because BindException is a
    	    // subclass of it. It is thrown when the port is already taken.
    	    System.out.println("\u001B[31m[Faction Web Linker] Port "+port+" for php socket is already used !"+"\u001B[0m"); 
    	    System.out.println("\u001B[31m[Faction Web Linker] Please change it in config file !\u001B[0m"); 
    	}
    	catch (IOException ioe) {
			// An IOException after shutdown is the expected result of closing the socket during
			// accept, so the trace is only printed while the server is still running.
			if (running)
			{
				ioe.printStackTrace();
			}
		}
    }
}
