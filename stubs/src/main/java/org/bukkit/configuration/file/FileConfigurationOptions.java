/*
 * Stand-in for Bukkit's FileConfigurationOptions: the header written at the top of the file, and
 * whether the defaults are written out with the values.
 */
package org.bukkit.configuration.file;

public class FileConfigurationOptions
{
    private String header;
    private boolean copyDefaults;

    public FileConfigurationOptions header(String header)
    {
        this.header = header;
        return this;
    }

    public String header()
    {
        return header;
    }

    public FileConfigurationOptions copyDefaults(boolean copyDefaults)
    {
        this.copyDefaults = copyDefaults;
        return this;
    }

    public boolean copyDefaults()
    {
        return copyDefaults;
    }
}
