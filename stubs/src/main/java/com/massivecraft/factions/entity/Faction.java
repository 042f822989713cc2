/*
 * Stand-in for the Factions plug-in's Faction: name, description, leader (or none), members and
 * power, as FactionColl reads them from factions.yml. getUPlayers() is the older API's name for the
 * members, getMPlayers() the newer one's.
 */
package com.massivecraft.factions.entity;

import java.util.ArrayList;
import java.util.List;

public class Faction
{
    private final String name;
    private final String description;
    private final UPlayer leader;
    private final List<UPlayer> players = new ArrayList<UPlayer>();
    private final double power;
    private final boolean none;

    Faction(String name, String description, String leader, List<String> members, double power, boolean none)
    {
        this.name = name;
        this.description = description;
        UPlayer found = null;
        for (String member : members)
        {
            UPlayer player = new UPlayer(member);
            players.add(player);
            if (member.equals(leader))
            {
                found = player;
            }
        }
        if (found == null && leader != null)
        {
            found = new UPlayer(leader);
            players.add(0, found);
        }
        this.leader = found;
        this.power = power;
        this.none = none;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public UPlayer getLeader()
    {
        return leader;
    }

    public List<UPlayer> getUPlayers()
    {
        return players;
    }

    public List<MPlayer> getMPlayers()
    {
        return new ArrayList<MPlayer>(players);
    }

    public double getPower()
    {
        return power;
    }

    public boolean isNone()
    {
        return none;
    }
}
