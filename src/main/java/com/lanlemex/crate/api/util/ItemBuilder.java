/*
 * Chainable edits to one item stack's name, lore, glow, unbreakability and hidden flags. Every
 * call changes the wrapped stack itself and returns the builder, so of(item) followed by
 * asItemStack gives back the very same stack.
 */
package com.lanlemex.crate.api.util;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Changes the stack it wraps in place; asItemStack returns that same stack.
 */
public class ItemBuilder {

    private final ItemStack item;

    private ItemBuilder(ItemStack item) {
        this.item = item;
    }

    public static ItemBuilder of(ItemStack item) {
        return new ItemBuilder(item);
    }

    public ItemBuilder displayName(String name) {
        ItemHelper.setName(item, name);
        return this;
    }

    public ItemBuilder lore(List<String> lore) {
        ItemHelper.setLore(item, lore);
        return this;
    }

    /**
     * The glow is a hidden DURABILITY level 1 enchant. Turning it off removes any DURABILITY
     * enchant and the HIDE_ENCHANTS flag, even if they were set before.
     */
    public ItemBuilder setGlowing(boolean glowing) {
        ItemMeta meta = item.getItemMeta();
        // Items without meta, such as air, are left unchanged.
        if (meta == null) return this;
        if (glowing) {
            meta.addEnchant(Enchantment.DURABILITY, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        } else {
            meta.removeEnchant(Enchantment.DURABILITY);
            meta.removeItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder unbreakable(boolean unbreakable) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return this;
        meta.setUnbreakable(unbreakable);
        item.setItemMeta(meta);
        return this;
    }

    /**
     * With false every flag is removed, so the enchant behind a glow becomes visible again.
     */
    public ItemBuilder hideAll(boolean hide) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return this;
        if (hide) meta.addItemFlags(ItemFlag.values());
        else meta.removeItemFlags(ItemFlag.values());
        item.setItemMeta(meta);
        return this;
    }

    public ItemStack asItemStack() {
        return item;
    }
}
