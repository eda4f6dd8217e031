// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Player extends HumanEntity {
    Location getEyeLocation();

    void updateInventory();

    void playNote(Location loc, byte instrument, byte note);

    boolean isOnline();
}
