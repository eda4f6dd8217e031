// Stand-in for HolographicDisplays' API, written from this project's callers.
package com.gmail.filoghost.holographicdisplays.api;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public interface Hologram {
    /**
     * Void here; the library returns the added line.
     */
    void appendTextLine(String text);

    void appendItemLine(ItemStack itemStack);

    void clearLines();

    int size();

    Location getLocation();

    void setAllowPlaceholders(boolean allowPlaceholders);

    VisibilityManager getVisibilityManager();

    void delete();

    boolean isDeleted();
}
