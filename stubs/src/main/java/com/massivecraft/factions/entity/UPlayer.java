/*
 * Stand-in for the older Factions API's UPlayer, the type that getUPlayers() and getLeader() give
 * back; here it is the same player as MPlayer.
 */
package com.massivecraft.factions.entity;

public class UPlayer extends MPlayer
{
    UPlayer(String name)
    {
        super(name);
    }
}
