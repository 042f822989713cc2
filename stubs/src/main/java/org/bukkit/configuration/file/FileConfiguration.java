/*
 * Stand-in for Bukkit's FileConfiguration, with only the members that the plug-ins and the stand-in
 * JavaPlugin call. Dotted keys are nested sections; reading and writing the YAML is SnakeYAML's.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options()
    {
        return options;
    }

    public void addDefault(String path, Object value)
    {
        Map<String, Object> section = defaults;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++)
        {
            section = asSection(section.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>()));
        }
        section.put(keys[keys.length - 1], value);
    }

    /**
     * A value that is set but not a Boolean gives false here even when the default is a Boolean;
     * Bukkit falls back to the default instead.
     */
    public boolean getBoolean(String path)
    {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    /**
     * A value that is set but not a Number gives 0 here; Bukkit's getInt falls back to the
     * default's int instead.
     */
    public int getInt(String path)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    /** The value set at the path, else its default, else null. */
    private Object get(String path)
    {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Map<String, Object> section, String path)
    {
        Object value = section;
        for (String key : path.split("\\."))
        {
            if (!(value instanceof Map))
            {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    public void load(File file) throws IOException
    {
        values.clear();
        try (Reader in = Files.newBufferedReader(file.toPath()))
        {
            Map<String, Object> read = new Yaml().load(in);
            if (read != null)
            {
                values.putAll(read);
            }
        }
    }

    /** Writes the header as comment lines, then the values, with the defaults under them when copyDefaults is on. */
    public void save(File file) throws IOException
    {
        if (options.copyDefaults())
        {
            copyDefaults(defaults, values);
        }
        StringBuilder text = new StringBuilder();
        if (options.header() != null)
        {
            for (String line : options.header().split("\n"))
            {
                text.append("# ").append(line).append('\n');
            }
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(dumper).dump(values));
        Files.writeString(file.toPath(), text);
    }

    private static void copyDefaults(Map<String, Object> from, Map<String, Object> to)
    {
        for (Map.Entry<String, Object> entry : from.entrySet())
        {
            if (entry.getValue() instanceof Map)
            {
                Object section = to.computeIfAbsent(entry.getKey(), k -> new LinkedHashMap<String, Object>());
                if (section instanceof Map)
                {
                    copyDefaults(asSection(entry.getValue()), asSection(section));
                }
            }
            else
            {
                to.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asSection(Object section)
    {
        return (Map<String, Object>) section;
    }
}
