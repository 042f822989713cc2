/*
 * Wraps a FactionAbstract and forwards both calls to it unchanged, so callers depend on the
 * wrapper rather than on a specific implementation.
 */
package com.dralevel.factionlinker.adaptater;

import com.massivecraft.factions.entity.Faction;

import java.util.ArrayList;

public class FactionAdaptator
{
    public FactionAbstract hand;
    
    public FactionAdaptator(FactionAbstract fa)
    {
        this.hand = fa;
        
    }
    
    public ArrayList<Faction> getAllFaction()
    {
        return hand.getAllFaction();
    }
    
    public ArrayList<String> getAllPlayer(Faction f)
    {
        return hand.getAllPlayer(f);
    }

}
