// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP, BLOCK_CHEST_OPEN, BLOCK_CHEST_CLOSE, BLOCK_NOTE_PLING, ENTITY_EXPERIENCE_ORB_PICKUP,
    UI_BUTTON_CLICK, ENTITY_FIREWORK_LAUNCH, BLOCK_ANVIL_LAND
}
