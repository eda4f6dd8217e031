// Stand-in for HolographicDisplays' API, written from this project's callers.
package com.gmail.filoghost.holographicdisplays;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in plug-in "HolographicDisplays": its holograms go when it is disabled. */
public class HolographicDisplays extends JavaPlugin {

    @Override
    public void onDisable() {
        HologramsAPI.deleteAll();
    }
}
