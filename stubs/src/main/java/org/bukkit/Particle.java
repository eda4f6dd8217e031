// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit;

public enum Particle {
    FLAME, HEART, VILLAGER_HAPPY, SPELL_WITCH, REDSTONE, PORTAL, FIREWORKS_SPARK, NOTE, CLOUD, SMOKE_NORMAL,
    ENCHANTMENT_TABLE, CRIT, LAVA, SNOWBALL, DRIP_WATER
}
