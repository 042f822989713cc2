/*
 * Thread that builds and starts an embedded Jetty server on one port, with WebPage as its only
 * handler. The server is stored in a static field so that FactionLinker.onDisable can stop it.
 */
package com.dralevel.factionlinker.webserver;

import com.dralevel.factionlinker.config.QQConfig;

import java.net.BindException;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.nio.SelectChannelConnector;

public class WebPageStarter extends Thread
{

    /**
     * The config value is only an initial value, and the constructor always overwrites it.
     */
    public int port = QQConfig.localwebport;
    public static Server server;
    
    public WebPageStarter(int port)
    {
        this.port=port;
    }
    
     @Override
    public void run()
    {
         
        try
        {
            server = new Server();
            SelectChannelConnector connector = new SelectChannelConnector();
            connector.setPort(port);
            server.addConnector(connector);
     
            HandlerList handlers = new HandlerList();
            handlers.setHandlers(new Handler[] { new WebPage() });
            server.setHandler(handlers);
     
            // If the port is taken, start throws a BindException, which is handled below with a
            // hint to change the port in the config.
            server.start();
        }
        
        catch (BindException e)
    	{
    	    System.out.println("\u001B[31m[Faction Web Linker] Port "+port+" for local web server is already used !"+"\u001B[0m"); 
    	    System.out.println("\u001B[31m[Faction Web Linker] Please change it in config file !\u001B[0m"); 
    	}
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
