// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.configuration;

import java.util.Map;

public class MemoryConfiguration extends MemorySection {
    private MemoryConfiguration defaults;

    public MemoryConfiguration() {
    }

    public MemoryConfiguration(MemoryConfiguration defaults) {
        this.defaults = defaults;
    }

    public MemoryConfiguration getDefaults() {
        return defaults;
    }

    /**
     * Accepts null and so clears the defaults, unlike Bukkit, which rejects null with
     * IllegalArgumentException.
     */
    public void setDefaults(MemoryConfiguration defaults) {
        this.defaults = defaults;
    }

    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new MemoryConfiguration();
        defaults.set(path, value);
    }

    public void addDefaults(MemoryConfiguration configuration) {
        for (Map.Entry<String, Object> entry : configuration.getValues(true).entrySet()) {
            if (!(entry.getValue() instanceof ConfigurationSection)) addDefault(entry.getKey(), entry.getValue());
        }
    }
}
