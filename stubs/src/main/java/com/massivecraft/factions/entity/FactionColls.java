/*
 * Stand-in for the older Factions API's FactionColls: the collections of factions, one a universe;
 * here there is one universe, whose collection is FactionColl.get().
 */
package com.massivecraft.factions.entity;

import java.util.Collections;
import java.util.List;

public class FactionColls
{
    private static final FactionColls instance = new FactionColls();

    public static FactionColls get()
    {
        return instance;
    }

    public List<FactionColl> getColls()
    {
        return Collections.singletonList(FactionColl.get());
    }
}
