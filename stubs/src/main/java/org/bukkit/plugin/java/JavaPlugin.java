/*
 * Stand-in for Bukkit's JavaPlugin: the enable and disable hooks, and config.yml in the data folder
 * that StandInServer hands in (plugins/<plugin name>/ of the server folder).
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
    private File dataFolder;
    private FileConfiguration config;

    void init(File dataFolder)
    {
        this.dataFolder = dataFolder;
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public FileConfiguration getConfig()
    {
        if (config == null)
        {
            config = new FileConfiguration();
            File file = new File(dataFolder, "config.yml");
            if (file.exists())
            {
                try
                {
                    config.load(file);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    public void saveConfig()
    {
        dataFolder.mkdirs();
        try
        {
            getConfig().save(new File(dataFolder, "config.yml"));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
