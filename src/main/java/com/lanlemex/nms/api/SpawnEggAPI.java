package com.lanlemex.nms.api;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/**
 * A spawn egg of one entity type, built for the running server version.
 */
public interface SpawnEggAPI {

    EntityType getSpawnedType();

    void setSpawnedType(EntityType type);

    ItemStack toItemStack();

    /**
     * The same egg as toItemStack(), as a stack of the given amount.
     */
    ItemStack toItemStack(int amount);

    SpawnEggAPI fromItemStack(ItemStack item);

    SpawnEggAPI clone();
}
