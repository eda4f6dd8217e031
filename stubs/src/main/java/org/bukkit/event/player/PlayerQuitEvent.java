// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
    /**
     * Drops the quit message.
     */
    public PlayerQuitEvent(Player who, String quitMessage) {
        super(who);
    }
}
