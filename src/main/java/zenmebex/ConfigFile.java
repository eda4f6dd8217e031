/*
 * Wraps one YAML file on disk together with its loaded Bukkit configuration. A missing file is
 * first created, either by copying the bundled resource of the same name or as an empty file, and
 * is then loaded. Reads and writes go through getConfig, which loads lazily if needed. Changes
 * stay in memory until save writes them back to the file.
 */
package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigFile {
    private String name;
    private final JavaPlugin plugin;

    private File file;
    private FileConfiguration config;

    /**
     * The path is used as given, so it is relative to the working directory. The file name also
     * serves as the resource name that saveDefault copies when the file is missing.
     */
    public ConfigFile(JavaPlugin plugin, String path) {
        this.plugin = plugin;
        this.file = new File(path);
        this.name = file.getName();
        load();
    }

    /**
     * The file is placed in the core plugin's data folder under name. With autoload the bundled
     * resource of that name is copied; otherwise an empty file is created. Either way, load then
     * finds an existing file.
     */
    public ConfigFile(JavaPlugin plugin, String name, boolean autoload) {
        this.plugin = plugin;
        this.file = new File(CorePlugin.getPlugin().getDataFolder() + File.separator + name);
        this.name = name;
        if (autoload) saveDefault();
        else createEmptyFile();
        load();
    }

    /**
     * The default is copied only when the file is absent. loadConfiguration then reads whatever
     * file exists at that point.
     */
    private void load() {
        if (!file.exists()) {
            saveDefault();
        }
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public void set(String path, Object obj) {
        getConfig().set(path, obj);
    }

    public Object get(String path) {
        return getConfig().get(path);
    }

    public Object get(String path, Object def) {
        return getConfig().get(path, def);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            load();
        }
        return config;
    }

    public String getFileName() {
        return getFile().getName();
    }

    public File getFile() {
        return file;
    }

    /**
     * Unlike getConfig, this never triggers a load and returns the field as it stands.
     */
    public FileConfiguration getLoadedConfig() {
        return config;
    }

    public void saveDefault() {
        if (!file.exists()) {
            // With replace set to false, an existing file is never overwritten. The resource name
            // comes from name, which for the path constructor is only the last path segment.
            plugin.saveResource(name, false);
        }
    }

    public void createEmptyFile() {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the in-memory configuration to the file. On IOException it prints the trace and
     * returns false instead of throwing.
     */
    public boolean save() {
        try {
            config.save(file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
