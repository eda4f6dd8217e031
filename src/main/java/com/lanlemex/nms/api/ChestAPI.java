package com.lanlemex.nms.api;

import org.bukkit.Location;

/**
 * Shows a chest's lid open or closed to the players of its world.
 */
public interface ChestAPI {

    /**
     * true shows the lid open and false shows it closed, as CrateRegistrar uses it.
     */
    void changeChestState(Location location, boolean open);
}
