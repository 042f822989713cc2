/*
 * Holds the plugin settings as static fields that the socket server, the web server and the
 * faction filters read directly. Init merges them with the Bukkit config file. Each field's
 * built-in value is registered as the default for its key and is then replaced by the value read
 * back, so missing keys keep the defaults declared here.
 */
package com.dralevel.factionlinker.config;

import com.dralevel.factionlinker.FactionLinker;

import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

public class QQConfig
{
    public static FileConfiguration config;

    /**
     * These initial values become the defaults for a fresh config, and both servers stay off until
     * they are enabled in the file.
     */
    public static int phpport = 8020;
    public static int localwebport = 8090;
    public static boolean activatephp = false;
    public static boolean activateweb = false;
    public static String servname = "Your server name";
    public static boolean hideadmin = true;

    public static void Init(FileConfiguration fileConfiguration, FactionLinker plug) throws IOException
    {
        System.out.println("\u001B[32m------Loading configuration-------\u001B[0m");
        config = fileConfiguration;
        config.options().header("By plugin author / server.example / config file");
        
        config.addDefault("general.php.active", activatephp);
        activatephp = config.getBoolean("general.php.active");
        
        config.addDefault("general.php.port", phpport);
        phpport = config.getInt("general.php.port");
        
        config.addDefault("general.localweb.active", activateweb);
        activateweb = config.getBoolean("general.localweb.active");
        
        config.addDefault("general.localweb.port", localwebport);
        localwebport = config.getInt("general.localweb.port");
        
        config.addDefault("general.information.servername", servname);
        servname = config.getString("general.information.servername");
        
        config.addDefault("general.information.hideadminfaction", hideadmin);
        hideadmin = config.getBoolean("general.information.hideadminfaction");
        
        // Copying the defaults into the config and saving writes any missing keys to the file, so
        // a first run produces a complete config.
        config.options().copyDefaults(true);
        plug.saveConfig();
        System.out.println("\u001B[32m------Data loaded-------\u001B[0m");
    }

}
