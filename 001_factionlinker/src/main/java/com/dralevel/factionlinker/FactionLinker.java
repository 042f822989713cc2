/*
 * Bukkit plugin entry point: on enable it stores itself in a static field and starts two
 * background threads, one running a SocketListenerServer on port 8580 and one running
 * WebPageStarter; on disable it shuts both down. Its static helpers gather factions from every
 * faction collection, sort them by power, or list a faction's member names.
 */
package com.dralevel.factionlinker;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.FactionColls;
import com.massivecraft.factions.entity.UPlayer;
import com.dralevel.factionlinker.webserver.WebPageStarter;

import java.util.ArrayList;
import java.util.Comparator;

import org.bukkit.plugin.java.JavaPlugin;

public final class FactionLinker extends JavaPlugin
{
    @Override
    public void onEnable()
    {
	

	// Set first so getPlugin returns this instance from then on.
	plugin = this;
	
	{
	    sls = new SocketListenerServer(8580);
	    Thread tsls = new Thread(sls);
	    tsls.start();
	}
	
	{
	    Thread t= new WebPageStarter();
	    t.start();
	}

    }

    @Override
    public void onDisable()
    {
	sls.shutdown();
	try
	{
	    // The server field is assigned on the WebPageStarter thread, so it stays null if that
	    // thread has not reached the assignment yet.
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

    
    public static FactionLinker getPlugin()
    {
        return plugin;
    }
    
    public static ArrayList<Faction> getAllFaction()
    {
	ArrayList<Faction> temp = new ArrayList<Faction>();
	for(FactionColl fc:FactionColls.get().getColls())
	{
	    if(fc!=null)
	    {
		for(Faction f:fc.getAll())
		{
		  // Null entries and the placeholder faction for which isNone is true are left out.
		  if(f!=null && !f.isNone()) temp.add(f);
		}
	    }
	}
	return temp;
    }

    /**
     * The factions of getAllFaction, highest power first, for the web page.
     */
    public static ArrayList<Faction> getAllFactionByPower()
    {
	ArrayList<Faction> temp = getAllFaction();
	// Descending by power: powers 3, 10, 7 come out as 10, 7, 3.
	temp.sort(Comparator.comparingDouble(Faction::getPower).reversed());
	return temp;
    }

    /**
     * The names of the faction's members, for the web page.
     */
    public static ArrayList<String> getAllPlayer(Faction f)
    {
	ArrayList<String> temp = new ArrayList<String>();
	for(UPlayer p:f.getUPlayers())
	{
	    temp.add(p.getName());
	}
	return temp;
    }

    private static FactionLinker plugin;
    private static SocketListenerServer sls;
    
}
