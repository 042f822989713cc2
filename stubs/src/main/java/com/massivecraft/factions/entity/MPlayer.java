/*
 * Stand-in for the Factions plug-in's MPlayer: a player known by name.
 */
package com.massivecraft.factions.entity;

public class MPlayer
{
    private final String name;

    MPlayer(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
