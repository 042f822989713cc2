/*
 * Implements FactionAbstract against the Factions entity API, reading factions from FactionColl
 * and their members through getMPlayers.
 */
package com.dralevel.factionlinker.adaptater;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;
import com.dralevel.factionlinker.config.QQConfig;

import java.util.ArrayList;

public class Faction274 implements FactionAbstract
{

    @Override
    public ArrayList<Faction> getAllFaction()
    {
	ArrayList<Faction> temp = new ArrayList<Faction>();
	
	for(Faction f : FactionColl.get().getAll())
	{
	    if(!f.isNone())
	    {
    	    	    // Factions whose isNone() is true are always skipped, and leaderless factions
    	    	    // are skipped too when hideadminfaction is set in the config.
    	    	    if(f.getLeader()==null&&QQConfig.hideadmin)
    	    	    {continue;}
    	    	temp.add(f);
	    }
	}
	return temp;
    }

    @Override
    public ArrayList<String> getAllPlayer(Faction f)
    {
	ArrayList<String> temp = new ArrayList<String>();
	
	for(MPlayer p :f.getMPlayers())
	{
	    // Only the names are kept, in the order getMPlayers returns them.
	    temp.add(p.getName());
	}
	
	return temp;
    }

}
