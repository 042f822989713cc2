/*
 * Contract for reading factions and their member names, which FactionAdaptator forwards its calls
 * to.
 */
package com.dralevel.factionlinker.adaptater;

import com.massivecraft.factions.entity.Faction;

import java.util.ArrayList;

public interface FactionAbstract
{

    public ArrayList<Faction> getAllFaction();
    public ArrayList<String> getAllPlayer(Faction f);
    
}
