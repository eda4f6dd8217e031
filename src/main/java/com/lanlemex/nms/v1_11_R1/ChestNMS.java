/*
 * Animates a chest lid open or shut for every player in the chest's world. It plays a note to each
 * player and sends them a block action packet for the chest's position, using the block looked up
 * from its numeric type id.
 */
package com.lanlemex.nms.v1_11_R1;

import com.lanlemex.nms.api.ChestAPI;

import net.minecraft.server.v1_11_R1.Block;
import net.minecraft.server.v1_11_R1.BlockPosition;
import net.minecraft.server.v1_11_R1.PacketPlayOutBlockAction;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ChestNMS implements ChestAPI {
    @Override
    public void changeChestState(Location location, boolean open)
    {
        // The state is 0 to close and 1 to open, and the same value serves as both the note pitch
        // and the packet parameter.
        int actionState = 0;

        if (open)
        {
            actionState = 1;
        }

        for (Player player : location.getWorld().getPlayers())
        {
            player.playNote(location, (byte) 1, (byte) actionState); //sound

            BlockPosition position = new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()); //get chest pos
            // Action 1 on a chest makes the client show the lid open while the parameter is above
            // zero.
            PacketPlayOutBlockAction packet = new PacketPlayOutBlockAction(position, Block.getById(location.getBlock().getTypeId()), 1, actionState); //chest open/close packet
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        }
    }
}
