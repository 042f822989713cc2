/*
 * Thread that starts a Jetty server on port 8090 with a WebPage handler and keeps it in the static
 * server field for shutdown.
 */
package com.dralevel.factionlinker.webserver;

import org.eclipse.jetty.server.Server;

public class WebPageStarter extends Thread
{
    public static Server server;

    public void run() {
	try
	{
	  server = new Server(8090);
	  server.setHandler(new WebPage());
	  server.start();
	}
	catch (Exception e)
	{
	   e.printStackTrace();
	}
    }
}
