// Stand-in for Bukkit's configuration section: nested values addressed by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();

    private static String[] split(String path) {
        return java.util.Arrays.stream(path.split("\\.")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    /** A trailing dot ("ranks.") names a section: a plain value there isn't found. */
    public Object get(String path) {
        String[] keys = split(path);
        Object node = this;
        for (String k : keys) {
            if (!(node instanceof ConfigurationSection)) {
                return null;
            }
            node = ((ConfigurationSection) node).map.get(k);
        }
        return path.endsWith(".") && !(node instanceof ConfigurationSection) ? null : node;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object v = get(path);
        return v == null || v instanceof ConfigurationSection ? null : v.toString();
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object v = get(path);
        return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
    }

    /**
     * The deep flag is ignored, so only this section's own keys come back; Bukkit with true also
     * lists nested paths such as "a.b".
     */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    public void set(String path, Object value) {
        String[] keys = split(path);
        ConfigurationSection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = section.map.get(keys[i]);
            if (!(next instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                next = new ConfigurationSection();
                section.map.put(keys[i], next);
            }
            section = (ConfigurationSection) next;
        }
        if (value == null) {
            section.map.remove(keys[keys.length - 1]);
        } else {
            section.map.put(keys[keys.length - 1], value);
        }
    }
}
