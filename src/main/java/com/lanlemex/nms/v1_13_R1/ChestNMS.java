/*
 * Plays a chest open or close animation for every player in the chest's world. A note is sent to
 * each player, followed by a block action packet whose NMS block is looked up by the lowercased
 * Bukkit material name, so CHEST becomes "chest".
 */
package com.lanlemex.nms.v1_13_R1;

import com.lanlemex.nms.api.ChestAPI;

import net.minecraft.server.v1_13_R1.Block;
import net.minecraft.server.v1_13_R1.BlockPosition;
import net.minecraft.server.v1_13_R1.PacketPlayOutBlockAction;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_13_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ChestNMS implements ChestAPI {
    @Override
    public void changeChestState(Location location, boolean open)
    {
        // The state is 0 to close and 1 to open, and it is passed both as the note pitch and as
        // the packet parameter.
        int actionState = 0;

        if (open)
        {
            actionState = 1;
        }

        for (Player player : location.getWorld().getPlayers()) {
            player.playNote(location, (byte) 1, (byte) actionState); //sound

            BlockPosition position = new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()); //get chest pos
            // The name lookup depends on the Bukkit material name matching the NMS block name in
            // lowercase.
            PacketPlayOutBlockAction packet = new PacketPlayOutBlockAction(position, Block.getByName(location.getBlock().getType().toString().toLowerCase()), 1, actionState); //chest open/close packet
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        }
    }
}
