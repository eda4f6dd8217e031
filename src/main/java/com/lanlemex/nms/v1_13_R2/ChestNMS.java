/*
 * Animates a chest lid for all players in the chest's world. The call returns at once unless the
 * block at the location is a plain chest. Each player then hears a note and receives a block
 * action packet that always names the chest block.
 */
package com.lanlemex.nms.v1_13_R2;

import com.lanlemex.nms.api.ChestAPI;

import net.minecraft.server.v1_13_R2.BlockPosition;
import net.minecraft.server.v1_13_R2.Blocks;
import net.minecraft.server.v1_13_R2.PacketPlayOutBlockAction;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ChestNMS implements ChestAPI {
    @Override
    public void changeChestState(Location location, boolean open)
    {
        // Other materials, trapped chests included, are skipped, because the packet below is
        // hard-wired to Blocks.CHEST.
        if (location.getBlock().getType() != Material.CHEST) { return; }

        // The state is 0 for closed and 1 for open, and the same value is the pitch and the packet
        // parameter.
        int actionState = 0;

        if (open)
        {
            actionState = 1;
        }

        for (Player player : location.getWorld().getPlayers()) {
            player.playNote(location, (byte) 1, (byte) actionState); //sound

            BlockPosition position = new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()); //get chest pos
            PacketPlayOutBlockAction packet = new PacketPlayOutBlockAction(position, Blocks.CHEST, 1, actionState); //chest open/close packet
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        }
    }
}
