/*
 * Keeps a registry of ConfigFile objects keyed by path strings, plus a cache of per-directory
 * lookups. Pair arguments become keys through resolvePath, which joins the first part and the
 * second part with a single separator. registerConfig and the directory scan instead key by the
 * raw file path. loadConfigDirectory scans a folder, seeding it with a default file when it is
 * empty, and registers every .yml file it finds. getConfigsIn and findConfig then select
 * registered files whose key contains a resolved directory path.
 */
package zenmebex;

import com.google.common.base.Strings;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.crate.zenmebex.CorePlugin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager {

    /**
     * Keys are full paths. Registering the same key again replaces the earlier ConfigFile.
     */
    private Map<String, ConfigFile> configs = new HashMap<>();
    /**
     * Keyed by resolved directory path and filled only by getConfigsIn.
     */
    private Map<String, List<ConfigFile>> directoryCache = new HashMap<>();

    /**
     * Recursively list all files within a directory
     */
    private List<File> listFilesRecursive(File dir) {
        List<File> list = new ArrayList<>();
        // dir must be an existing directory, since listFiles returns null otherwise.
        // Subdirectories are descended into, and only plain files are returned.
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                list.addAll(listFilesRecursive(f));
            } else {
                list.add(f);
            }
        }
        return list;
    }

    public void registerConfig(String path) {
        ConfigFile configFile = new ConfigFile(CorePlugin.getPlugin(), path);
        configs.put(path, configFile);
    }

    // path.first = directory path, path.second = filename
    public void registerConfigWithAutoload(Pair<String, String> path, boolean autoload) {
        // The registry key and the file location are computed differently. The key is
        // resolvePath(path), for example ("data", "config.yml") gives "data/config.yml" with a
        // slash separator. The ConfigFile itself places path.second inside the core plugin's data
        // folder.
        String finalPath = resolvePath(path);
        ConfigFile configFile = new ConfigFile(CorePlugin.getPlugin(), path.second, autoload);
        configs.put(finalPath, configFile);
    }
    
    // path.second = sub folder of the data folder, name = filename
    public ConfigFile createConfig(Pair<String, String> path, String name) {
        // For example, path.second "crates" and name "a.yml" give "crates/a.yml" under the data
        // folder. The result is returned but not registered.
        String relativePath = path.second.concat(File.separator).concat(name);
        return new ConfigFile(CorePlugin.getPlugin(), relativePath, false);
    }

    // path.first = directory path, path.second = sub folder
    public void loadConfigDirectory(Pair<String, String> path, String defaultFile) {
        String directoryPath = resolvePath(path);
        File file = new File(directoryPath);
        if (!file.exists()) file.mkdirs();
        // The listing happens before any default is moved in, so a seeded default is not in files
        // and is registered only by the put below.
        List<File> files = listFilesRecursive(file);
        if (files.size() <= 0 && !Strings.isNullOrEmpty(defaultFile)) {
            try {
                // First copies the bundled resource into the data folder root, then moves it into
                // the directory, replacing any file of the same name there.
                new ConfigFile(CorePlugin.getPlugin(), defaultFile, true);
                Files.move(Paths.get(".", CorePlugin.getPlugin().getDataFolder().getPath(), defaultFile)
                        , Paths.get(".", directoryPath, defaultFile), StandardCopyOption.REPLACE_EXISTING);
                // This entry is keyed by the directory path itself, not by the default file's
                // path.
                configs.put(directoryPath, new ConfigFile(CorePlugin.getPlugin(), directoryPath + File.separator + defaultFile));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (File group : files) {
            Messenger.debug("group: " + group.getPath());
            // Only .yml files are registered, each under its listed path, which starts with the
            // directory path and so contains it.
            if (group.getPath().endsWith(".yml")) {
                registerConfig(group.getPath());
            }
        }
    }

    public ConfigFile unregisterConfig(Pair<String, String> path) {
        String finalPath = resolvePath(path);
        return configs.remove(finalPath);
    }

    public ConfigFile removeConfig(String path) {
        return configs.remove(path);
    }

    public void prepareDirectory(Pair<String, String> path) {

    }

    // path.first = directory path, path.second = filename
    public ConfigFile getConfig(Pair<String, String> path) {
        String finalPath = resolvePath(path);
        return configs.get(finalPath);
    }
    
    public ConfigFile getConfigByPath(String path) {
    	return configs.get(path);
    }

    // path.first = directory path, path.second = sub folder
    public ConfigFile findConfig(Pair<String, String> path, String name) {
        // Names are compared ignoring case. The first match in the list's order wins, and null is
        // returned when nothing matches.
        for (ConfigFile configFile : getConfigsIn(path)) {
            if (configFile.getFileName().equalsIgnoreCase(name)) {
                return configFile;
            }
        }
        return null;
    }

    // Returns the configs whose path contains the resolved path; the result is cached per path.
    public List<ConfigFile> getConfigsIn(Pair<String, String> path) {
        String finalPath = resolvePath(path);
        // Once a path is cached, that list is returned without rescanning, so configs registered
        // later do not appear in it.
        if (directoryCache.containsKey(finalPath)) {
            return directoryCache.get(finalPath);
        }

        List<ConfigFile> list = new ArrayList<>();
        for (Map.Entry<String, ConfigFile> entry : configs.entrySet()) {
            String filePath = entry.getKey();
            ConfigFile configFile = entry.getValue();
            // This is a substring test, not a prefix test. For example, "data/crates" also matches
            // the key "data/crates2/x.yml".
            if (filePath.contains(finalPath)) {
                list.add(configFile);
            }
        }

        directoryCache.put(finalPath, list);
        return list;
    }

    public String resolvePath(Pair<String, String> path) {
        String finalPath = path.first;
        // A separator is added only when one is missing, so ("data/", "x") and ("data", "x") both
        // give "data/x".
        if (!path.first.endsWith(File.separator)) {
            finalPath = finalPath + File.separator;
        }
        return finalPath + path.second;
    }
}
