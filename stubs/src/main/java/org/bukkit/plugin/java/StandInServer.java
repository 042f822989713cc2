/*
 * Stand-in for the Bukkit server, doing its part and no more: in a server folder (the first argument
 * when it is a folder, else the current one) it loads the factions, then opens each plug-in jar named
 * on the command line, reads its plugin.yml, creates its main class, hands it plugins/<name>/ as data
 * folder and enables it. On a "stop" line or the end of input it disables them and exits.
 */
package org.bukkit.plugin.java;

import com.massivecraft.factions.entity.FactionColl;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class StandInServer
{
    public static void main(String[] args) throws Exception
    {
        File folder = new File(".");
        int first = 0;
        if (args.length > 0 && new File(args[0]).isDirectory())
        {
            folder = new File(args[0]);
            first = 1;
        }
        loadFactions(folder);
        List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
        for (int i = first; i < args.length; i++)
        {
            URL jar = new File(args[i]).toURI().toURL();
            plugins.add(enable(folder, new URLClassLoader(new URL[] { jar }, StandInServer.class.getClassLoader())));
        }
        System.out.println("[Server] Done; type stop to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line = in.readLine();
        while (line != null && !line.trim().equals("stop"))
        {
            line = in.readLine();
        }
        for (JavaPlugin plugin : plugins)
        {
            plugin.onDisable();
        }
        System.out.println("[Server] Stopped.");
        System.exit(0);
    }

    /** Loads plugins/Factions/factions.yml of the server folder, as the Factions plug-in does. */
    public static void loadFactions(File folder) throws Exception
    {
        FactionColl.get().load(new File(folder, "plugins/Factions/factions.yml"));
    }

    /** Enables the plug-in whose plugin.yml the class loader finds. */
    public static JavaPlugin enable(File folder, ClassLoader loader) throws Exception
    {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml"))
        {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + name));
        System.out.println("[Server] Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }
}
