// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    ItemStack getItemInOffHand();

    ItemStack getItemInHand();

    void setItemInMainHand(ItemStack item);

    @Override
    HumanEntity getHolder();
}
