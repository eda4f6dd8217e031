/*
 * Migrates a data folder from the version 1 layout to the version 2 layout. update asks
 * ConfigVersion which version is present. For version 1 it zips the data folder first, and only if
 * that succeeds does it rewrite the crate configs, delete files outside the kept paths and create
 * a .cache file. The backup must finish before anything is rewritten or deleted. For version 2 it
 * only logs.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.crate.zenmebex.CorePlugin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

public class ConfigUpdater {
    private CorePlugin plugin;
    private ConfigVersion configVersion;

    public ConfigUpdater(CorePlugin plugin) {
        this.plugin = plugin;
        this.configVersion = new ConfigVersion(plugin);
    }

    public void update() {
        if (configVersion.getVersion() ==  ConfigVersion.Version._1) {
            // The data folder is both what gets backed up and the root of the later deletion walk.
            Path backupLocation = Paths.get(plugin.getDataFolder().toURI());
            boolean isBackupComplete = this.createBackup(backupLocation);
            if (isBackupComplete) {
                this.convertConfigs();
                this.deleteStaleFiles(backupLocation);
                this.ensureCacheFile();
            }
        } else if (configVersion.getVersion() == ConfigVersion.Version._2) {
            Messenger.info("Config Version: 2.X");
        }
    }

    private void ensureCacheFile() {
        // Creates an empty .cache file in the data folder root and leaves an existing one
        // untouched. A creation failure is printed, not thrown.
        File cacheFile = new File(plugin.getDataFolder() + File.separator + ".cache");
        if (!cacheFile.exists()) {
            try {
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteStaleFiles(Path backupLocation) {
        try {
            // The walk includes the root itself. A path is kept when its full path string contains
            // "backup" or "crate" anywhere, so a match in any parent directory name also keeps it.
            // Because the sort is reversed, deeper paths come before their parents and files are
            // deleted before their folders. File.delete fails quietly on a folder that still holds
            // kept files, so such folders remain.
            Files.walk(backupLocation)
                    .filter(path -> !path.toFile().getPath().contains("backup") && !path.toFile().getPath().contains("crate"))
                    .sorted(Comparator.reverseOrder())
                    .map(Path::toFile)
                    .forEach(File::delete);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create a .zip file of the plugin's data folder.
     * @return Returns true if a .zip was created.
     */
    private boolean createBackup(Path backupLocation) {
        try {
            // The archive goes in the working directory and is named with the current time in
            // milliseconds. createFile throws if that name already exists, which makes the backup
            // return false.
            Path zipLocation = Files.createFile(new File("." + File.separator + "zenmebex-" + System.currentTimeMillis() + ".zip").toPath());
            if (zipLocation.toFile().exists()) {
                zipLocation.toFile().delete();
            }

            Messenger.info(String.format("Making backups and saving to %s", zipLocation.toFile().getAbsolutePath()));

            // Closing the stream further down is what writes the end of the archive.
            ZipOutputStream zs = new ZipOutputStream(Files.newOutputStream(zipLocation));
            // Entries are named relative to the data folder and directories are skipped. A file
            // that fails stops the backup, which then returns false.
            Files.walk(backupLocation)
                    .filter(path -> !Files.isDirectory(path))
                    .filter(path -> !path.toFile().getName().contains("backup.zip"))
                    .forEach(path -> {
                        // Entry names are relative to the data folder, for example
                        // data/crates/a.yml becomes "crates/a.yml".
                        ZipEntry zipEntry = new ZipEntry(backupLocation.relativize(path).toString());
                        try {
                            zs.putNextEntry(zipEntry);
                            Files.copy(path, zs);
                            zs.closeEntry();
                        } catch (IOException e) {
                            // The checked exception is wrapped because forEach's lambda cannot
                            // throw it. It is caught below together with IOException.
                            throw new UncheckedIOException(e);
                        }
                    });
            zs.close();
            return true;
        } catch (IOException | UncheckedIOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Converts all crate configs to a new config style.
     */
    private void convertConfigs() {
        // The list of configs to convert comes from ConfigVersion. Each file is rewritten in
        // place.
        List<ConfigFile> configs = configVersion.getConfigs();
        Messenger.info("Converting: " + configs.stream().map(configFile -> configFile.getFileName()).collect(Collectors.joining(", ")));
        this.writeConvertedCrates(configs);

        File oldCrateFile = new File(plugin.getDataFolder().getAbsolutePath() + File.separator + "crate.yml");
        File crateFile = new File(plugin.getDataFolder().getAbsolutePath() + File.separator + "crates" + File.separator + "crate.yml");
        if (oldCrateFile.exists()) {
            try {
                // Moves a root-level crate.yml into the crates folder. If the destination already
                // exists, the library raises an IOException, which is printed and leaves both
                // files in place.
                FileUtils.moveFile(oldCrateFile, crateFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses crates and writes to config.
     */
    private void writeConvertedCrates(List<ConfigFile> configFiles) {
        // Pairs each config file with the crates parsed from it.
        Map<ConfigFile, List<Crate>> crateMap = new CrateParser(configFiles).parse();
        for (Map.Entry<ConfigFile, List<Crate>> entry : crateMap.entrySet()) {
            ConfigFile configFile = entry.getKey();
            List<Crate> crates = entry.getValue();
            for (Crate crate : crates) {
                // Each crate replaces its own top-level key with its serialized form.
                configFile.getConfig().set(crate.getCrateName(), crate.serialize());
            }
            // A null header becomes "" before the marker is appended. For example, a header
            // "Crates" becomes "Crates (2.X Converted)", and no header gives " (2.X Converted)".
            String header = CrateListFormatter.firstNonNull(configFile.getLoadedConfig().options().header(), "");
            configFile.getLoadedConfig().options().header(header.concat(" (2.X Converted)"));
            configFile.save();
        }
    }
}
