/*
 * Sends each player in the chest's world a note and a block action packet for the chest position.
 * The NMS block is looked up from the Bukkit numeric type id, so the packet names whatever block
 * actually stands there.
 */
package com.lanlemex.nms.v1_9_R2;

import com.lanlemex.nms.api.ChestAPI;

import net.minecraft.server.v1_9_R2.Block;
import net.minecraft.server.v1_9_R2.BlockPosition;
import net.minecraft.server.v1_9_R2.PacketPlayOutBlockAction;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ChestNMS implements ChestAPI {

    /*
        Animates the chest open/closed
    */
    @Override
    public void changeChestState(Location location, boolean open)
    {
        // The state is 0 for closed and 1 for open, and it is passed as both the pitch and the
        // packet parameter.
        int actionState = 0;

        if (open)
        {
            actionState = 1;
        }

        for (Player player : location.getWorld().getPlayers())
        {
            player.playNote(location, (byte) 1, (byte) actionState); //sound

            BlockPosition position = new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()); //get chest pos
            // Action 1 with a parameter above zero shows the lid open, and 0 shows it closed.
            PacketPlayOutBlockAction packet = new PacketPlayOutBlockAction(position,
                    Block.getById(location.getBlock().getTypeId()), 1, actionState); //chest open/close packet
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        }
    }
}
