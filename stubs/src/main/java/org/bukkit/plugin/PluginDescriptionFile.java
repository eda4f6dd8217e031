// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.plugin;

public class PluginDescriptionFile {
    private final String name;

    public PluginDescriptionFile(String name, String version, String mainClass) {
        // Version and main class are dropped here; Bukkit's keeps and returns both.
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
