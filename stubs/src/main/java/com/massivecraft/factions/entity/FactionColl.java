/*
 * Stand-in for the Factions plug-in's FactionColl: all the factions, read from a factions.yml that
 * lists each with its name, description, leader (left out for none), members and power. The none
 * faction (the wilderness) is always there.
 */
package com.massivecraft.factions.entity;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FactionColl
{
    private static final FactionColl instance = new FactionColl();

    private final List<Faction> factions = new ArrayList<Faction>();

    public static FactionColl get()
    {
        return instance;
    }

    public List<Faction> getAll()
    {
        return factions;
    }

    @SuppressWarnings("unchecked")
    public void load(File file) throws IOException
    {
        factions.clear();
        factions.add(new Faction("Wilderness", null, null, new ArrayList<String>(), 0, true));
        if (!file.exists())
        {
            return;
        }
        try (Reader in = Files.newBufferedReader(file.toPath()))
        {
            List<Map<String, Object>> read = new Yaml().load(in);
            for (Map<String, Object> f : read == null ? new ArrayList<Map<String, Object>>() : read)
            {
                List<String> members = (List<String>) f.getOrDefault("members", new ArrayList<String>());
                Number power = (Number) f.getOrDefault("power", 0);
                factions.add(new Faction((String) f.get("name"), (String) f.get("description"), (String) f.get("leader"), members, power.doubleValue(), false));
            }
        }
    }
}
