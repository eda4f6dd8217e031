// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Material getType();

    int getTypeId();

    void setType(Material type);

    Location getLocation();

    World getWorld();

    int getX();

    int getY();

    int getZ();

    BlockFace getFace(Block block);

    Block getRelative(BlockFace face);
}
