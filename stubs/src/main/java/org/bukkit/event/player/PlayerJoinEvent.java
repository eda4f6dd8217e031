// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
    /**
     * Drops the join message.
     */
    public PlayerJoinEvent(Player player, String joinMessage) {
        super(player);
    }
}
