/*
 * Opens or closes a chest lid visually for each player in the chest's world. Every player hears a
 * note and receives a block action packet for the chest position, with the NMS block taken from
 * the block's numeric type id.
 */
package com.lanlemex.nms.v1_8_R2;

import com.lanlemex.nms.api.ChestAPI;

import net.minecraft.server.v1_8_R2.Block;
import net.minecraft.server.v1_8_R2.BlockPosition;
import net.minecraft.server.v1_8_R2.PacketPlayOutBlockAction;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ChestNMS implements ChestAPI {
    @Override
    public void changeChestState(Location location, boolean open)
    {
        // The state is 0 to close and 1 to open, and the same value is the pitch and the packet
        // parameter.
        int actionState = 0;

        if (open)
        {
            actionState = 1;
        }

        for (Player player : location.getWorld().getPlayers())
        {
            player.playNote(location, (byte) 1, (byte) actionState); //play sound
            BlockPosition position = new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()); //get chest pos
            // Action 1 with a parameter above zero shows the lid open.
            PacketPlayOutBlockAction packet = new PacketPlayOutBlockAction(position,
                    Block.getById(location.getBlock().getTypeId()), 1, actionState); //chest open/close packet
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        }
    }
}
