package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells a v1 data folder (a top-level crate.yml and no .cache) from a converted one.
 */
public class ConfigVersion {

    public enum Version {
        _1, _2
    }

    private final CorePlugin plugin;

    public ConfigVersion(CorePlugin plugin) {
        this.plugin = plugin;
    }

    public Version getVersion() {
        File folder = plugin.getDataFolder();
        // A .cache entry of any kind marks the folder as converted, even when crate.yml is still
        // present.
        boolean v1 = new File(folder, "crate.yml").isFile() && !new File(folder, ".cache").exists();
        return v1 ? Version._1 : Version._2;
    }

    /**
     * The v1 crate files.
     */
    public List<ConfigFile> getConfigs() {
        // The list is empty without a top-level crate.yml and never holds more than that one file.
        List<ConfigFile> configs = new ArrayList<>();
        File crateFile = new File(plugin.getDataFolder(), "crate.yml");
        if (crateFile.isFile()) configs.add(new ConfigFile(plugin, crateFile.getPath()));
        return configs;
    }
}
