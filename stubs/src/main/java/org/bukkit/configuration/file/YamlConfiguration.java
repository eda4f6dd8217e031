// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

/** YAML through SnakeYAML: block style, the header as leading '# ' lines. */
public class YamlConfiguration extends FileConfiguration {

    @Override
    public String saveToString() {
        @SuppressWarnings("unchecked")
        Map<String, Object> values = (Map<String, Object>) plain(this);
        if (options().copyDefaults() && getDefaults() != null) {
            addMissing(values, (Map<?, ?>) plain(getDefaults()));
        }
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Fixed at two spaces, whereas Bukkit takes the indent from its options, where it defaults
        // to two.
        dumperOptions.setIndent(2);
        dumperOptions.setAllowUnicode(true);
        String dump = new Yaml(dumperOptions).dump(values);
        if (dump.equals("{}\n")) dump = "";
        StringBuilder text = new StringBuilder();
        if (options().header() != null) {
            for (String line : options().header().split("\r?\n", -1)) {
                text.append("# ").append(line).append('\n');
            }
            text.append('\n');
        }
        return text.append(dump).toString();
    }

    /** Sections become maps and enums their names, so that SnakeYAML writes plain YAML. */
    private static Object plain(Object value) {
        if (value instanceof ConfigurationSection) value = ((ConfigurationSection) value).getValues(false);
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(plain(item));
            }
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void addMissing(Map<String, Object> values, Map<?, ?> defaults) {
        for (Map.Entry<?, ?> entry : defaults.entrySet()) {
            Object own = values.get(entry.getKey());
            if (own == null) {
                values.put((String) entry.getKey(), entry.getValue());
            } else if (own instanceof Map && entry.getValue() instanceof Map) {
                addMissing((Map<String, Object>) own, (Map<?, ?>) entry.getValue());
            }
        }
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object root;
        try {
            // SnakeYAML's SafeConstructor leaves maps that carry a '==' type key as plain maps,
            // which become sections. Bukkit's own constructor turns them into
            // ConfigurationSerializable objects.
            root = new Yaml(new SafeConstructor()).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        if (root != null && !(root instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        List<String> header = new ArrayList<>();
        for (String line : contents.split("\r?\n")) {
            if (!line.startsWith("#")) break;
            header.add(line.substring(line.startsWith("# ") ? 2 : 1));
        }
        if (!header.isEmpty()) options().header(String.join("\n", header));
        if (root != null) fill((Map<?, ?>) root);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
            // a missing file gives an empty configuration
        } catch (Exception e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (Exception e) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load configuration from stream", e);
        }
        return config;
    }
}
