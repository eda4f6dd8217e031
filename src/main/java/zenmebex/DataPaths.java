/*
 * Holds static directory and name pairs for the standard config files and folders, all rooted at
 * the core plugin's data folder. initialize must run after the plugin exists and before any field
 * is read; until then every field is null.
 */
package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;

import java.io.File;

public class DataPaths {

	public static Pair<String, String> configFile;
	public static Pair<String, String> locationFile;
	public static Pair<String, String> cratesDirectory;
	public static Pair<String, String> claimDirectory;

	public static void initialize() {
		File dataFolder = CorePlugin.getPlugin().getDataFolder();
		configFile = new Pair<>(dataFolder.getPath(), "config.yml");
		locationFile = new Pair<>(dataFolder.getPath(), "location.yml");
		cratesDirectory = new Pair<>(dataFolder.getPath(), "crates");
		claimDirectory = new Pair<>(dataFolder.getPath(), "claim");
	}
}
