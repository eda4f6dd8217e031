// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
