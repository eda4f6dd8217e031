/*
 * Shows a chest opening or closing to all players in its world. Each player gets a note and a
 * block action packet built from the chest's block coordinates, and the NMS block is found from
 * the Bukkit numeric type id.
 */
package com.lanlemex.nms.v1_12_R1;

import com.lanlemex.nms.api.ChestAPI;

import net.minecraft.server.v1_12_R1.Block;
import net.minecraft.server.v1_12_R1.BlockPosition;
import net.minecraft.server.v1_12_R1.PacketPlayOutBlockAction;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ChestNMS implements ChestAPI {
    @Override
    public void changeChestState(Location location, boolean open)
    {
        // The state is 0 for closed and 1 for open, and it is reused below as both the pitch and
        // the packet parameter.
        int actionState = 0;

        if (open)
        {
            actionState = 1;
        }

        // Only players in the same world are reached, and nothing is sent if that world has no
        // players.
        for (Player player : location.getWorld().getPlayers()) {
            player.playNote(location, (byte) 1, (byte) actionState); //sound

            BlockPosition position = new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()); //get chest pos
            PacketPlayOutBlockAction packet = new PacketPlayOutBlockAction(position, Block.getById(location.getBlock().getTypeId()), 1, actionState); //chest open/close packet
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        }
    }
}
