/*
 * Entry point of the plugin. onEnable loads the configuration into QQConfig and then starts the
 * loopback socket server and the Jetty web server, each only if its flag is set. onDisable stops
 * whichever of the two is running. The static helpers fetch faction data through the adapter, and
 * they are what the socket handler and the web pages call.
 */
package com.dralevel.factionlinker;

import com.massivecraft.factions.entity.Faction;
import com.dralevel.factionlinker.adaptater.Faction274;
import com.dralevel.factionlinker.adaptater.FactionAdaptator;
import com.dralevel.factionlinker.config.QQConfig;
import com.dralevel.factionlinker.webserver.WebPageStarter;

import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public final class FactionLinker extends JavaPlugin
{
    /**
     * Set in onEnable, so getPlugin returns null until the plugin has been enabled.
     */
    private static FactionLinker plugin;
    /**
     * Only set when the php socket server was started, which is why onDisable checks it for null.
     */
    private static SocketListenerServer sls;

    @Override
    public void onEnable()
    {
        plugin = this;
        
        try
        {
            // Must run before startphp and startweb, because they read the flags and ports from
            // QQConfig. If it throws, startup goes on with whatever values QQConfig holds at that
            // point.
            QQConfig.Init(getConfig(), this);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            System.out.println("\u001B[36mError while loading config !\u001B[0m");
        }

        startphp();
        startweb();

    }

    @Override
    public void onDisable()
    {
        if (sls != null)
        {
            sls.shutdown();
        }
        try
        {
            // The server field is static and stays null when the web server was never started.
            if (WebPageStarter.server != null)
            {
                WebPageStarter.server.stop();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void startphp()
    {
        if (QQConfig.activatephp)
        {
            System.out.println("\u001B[32m[Faction Web Linker] Loading php socket server !\u001B[0m");
            sls = new SocketListenerServer(QQConfig.phpport);
            // The listener blocks on accept, so it runs on its own thread to keep plugin enabling
            // from stalling.
            Thread tsls = new Thread(sls);
            tsls.start();
        }
        else
        {
            System.out.println("\u001B[31m[Faction Web Linker] Php is not activated,  look at config file (only for php dev !)\u001B[0m");
        }
    }

    public static void startweb()
    {
        if (QQConfig.activateweb)
        {
            System.out.println("\u001B[32m[Faction Web Linker] Loading local web server !\u001B[0m");
            Thread t = new WebPageStarter(QQConfig.localwebport);
            t.start();
        }
        else
        {
            System.out.println("\u001B[31m[Faction Web Linker] Web local server is not activated, look at config file\u001B[0m");
        }
    }

    public static ArrayList<Faction> getAllFaction()
    {

        // A new adapter over the Faction274 implementation is built on every call, and no instance
        // is kept.
        FactionAdaptator fa = new FactionAdaptator(new Faction274());
        return fa.getAllFaction();

    }
    
    public static ArrayList<String> getAllPlayer(Faction f)
    {
        FactionAdaptator fa = new FactionAdaptator(new Faction274());
        return fa.getAllPlayer(f);
    }
    
    /**
     * Selection sort by power, highest first: each outer pass scans every faction and takes the
     * strongest one not yet in temp. For powers 5, 9, 2 the passes pick 9, then 5, then 2. Among
     * equal powers the strict comparison keeps the first one met in list order. The work grows
     * with the square of the faction count.
     */
    public static ArrayList<Faction> getAllFactionByPower()
    {
        ArrayList<Faction> temp = new ArrayList<Faction>();
        ArrayList<Faction> not = new ArrayList<Faction>();
        not.addAll(getAllFaction());
        double better = Double.NEGATIVE_INFINITY;
        Faction betterf = null;
        for(int x = 0;x<not.size();x++)
        {
            for(Faction f :not)
            {
                if(f.getPower()>better&&!temp.contains(f))
                {
                    betterf = f;
                    better=f.getPower();
                }
            }
            temp.add(betterf);
            // Reset so the next pass can pick any remaining faction, even one with negative power.
            better=Double.NEGATIVE_INFINITY;
            betterf = null;
            
        }
        
        return temp;
    }

    public static FactionLinker getPlugin()
    {
        return plugin;
    }


}
