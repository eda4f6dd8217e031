// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values by key; dotted paths walk into child sections; a missing value falls back to the root's defaults. */
public class MemorySection implements ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection parent;
    private final String name;
    private final String path;

    protected MemorySection() {
        this.parent = null;
        this.name = "";
        this.path = "";
    }

    protected MemorySection(MemorySection parent, String name) {
        this.parent = parent;
        this.name = name;
        this.path = parent.path.isEmpty() ? name : parent.path + "." + name;
    }

    private Object defaultValue(String relative) {
        MemorySection root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        ConfigurationSection defaults = root instanceof MemoryConfiguration ? ((MemoryConfiguration) root).getDefaults() : null;
        return defaults == null ? null : defaults.get(path.isEmpty() ? relative : path + "." + relative);
    }

    /** Puts every entry, nested maps becoming sections. */
    protected void fill(Map<?, ?> values) {
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (entry.getValue() instanceof Map) {
                createSection(key, (Map<?, ?>) entry.getValue());
            } else {
                set(key, entry.getValue());
            }
        }
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(getValues(deep).keySet());
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        collect(values, "", deep);
        return values;
    }

    private void collect(Map<String, Object> values, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            values.put(prefix + entry.getKey(), entry.getValue());
            if (deep && entry.getValue() instanceof MemorySection) {
                ((MemorySection) entry.getValue()).collect(values, prefix + entry.getKey() + ".", true);
            }
        }
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        // Ignores copyDefaults. With that option on, Bukkit answers as contains does, so a value
        // found only in the defaults also counts as set.
        return get(path, null) != null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object get(String path) {
        return get(path, defaultValue(path));
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) return this;
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object value = map.get(path);
            return value == null ? def : value;
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof MemorySection ? ((MemorySection) child).get(path.substring(dot + 1), def) : def;
    }

    /** A null value removes; a section value is stored as a copy of its contents. */
    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            Object child = map.get(path.substring(0, dot));
            if (!(child instanceof MemorySection)) {
                if (value == null) return;
                child = createSection(path.substring(0, dot));
            }
            ((MemorySection) child).set(path.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else if (value instanceof ConfigurationSection) {
            // Bukkit stores the given section object itself, so later changes to it show through;
            // this copy does not share them.
            createSection(path, ((ConfigurationSection) value).getValues(false));
        } else {
            map.put(path, value);
        }
    }

    @Override
    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            Object child = map.get(path.substring(0, dot));
            MemorySection section = child instanceof MemorySection ? (MemorySection) child
                    : (MemorySection) createSection(path.substring(0, dot));
            return section.createSection(path.substring(dot + 1));
        }
        MemorySection section = new MemorySection(this, path);
        map.put(path, section);
        return section;
    }

    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        MemorySection section = (MemorySection) createSection(path);
        section.fill(values);
        return section;
    }

    @Override
    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value == null ? null : value.toString();
    }

    private static Number number(Object value, Number def) {
        return value instanceof Number ? (Number) value : def;
    }

    @Override
    public int getInt(String path) {
        return number(get(path), 0).intValue();
    }

    @Override
    public int getInt(String path, int def) {
        return number(get(path, def), def).intValue();
    }

    @Override
    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path, def);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public double getDouble(String path) {
        return number(get(path), 0).doubleValue();
    }

    @Override
    public double getDouble(String path, double def) {
        return number(get(path, def), def).doubleValue();
    }

    @Override
    public long getLong(String path) {
        return number(get(path), 0).longValue();
    }

    @Override
    public long getLong(String path, long def) {
        return number(get(path, def), def).longValue();
    }

    @Override
    public List<?> getList(String path) {
        return getList(path, null);
    }

    @Override
    public List<?> getList(String path, List<?> def) {
        Object value = def == null ? get(path) : get(path, def);
        return value instanceof List ? (List<?>) value : def;
    }

    /** Strings, numbers, booleans and characters of the list, as text. */
    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object item : list) {
                if (item instanceof String || item instanceof Number || item instanceof Boolean || item instanceof Character) {
                    result.add(String.valueOf(item));
                }
            }
        }
        return result;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path, null);
        if (value == null) {
            return defaultValue(path) instanceof ConfigurationSection ? createSection(path) : null;
        }
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    @Override
    public String toString() {
        // Prints the stored map, whereas Bukkit prints the path and the root's class name.
        return getClass().getSimpleName() + "[path='" + path + "', " + map + "]";
    }
}
