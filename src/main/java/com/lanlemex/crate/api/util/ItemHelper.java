/*
 * Reads and writes an item's display name and lore, translating '&' colour codes on write. The
 * getters give null when the item, its meta or the value is missing, so hasName and hasLore only
 * test for null.
 */
package com.lanlemex.crate.api.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Display name and lore of an item; the setters change the given stack and return it.
 */
public class ItemHelper {

    protected ItemHelper() {
    }

    public static String getName(ItemStack item) {
        // A null item, or one without meta, counts as having no name.
        if (item == null || !item.hasItemMeta()) return null;
        ItemMeta meta = item.getItemMeta();
        return meta.hasDisplayName() ? meta.getDisplayName() : null;
    }

    public static boolean hasName(ItemStack item) {
        return getName(item) != null;
    }

    public static ItemStack setName(ItemStack item, String name) {
        ItemMeta meta = item.getItemMeta();
        // Items without meta, such as air, come back unchanged.
        if (meta == null) return item;
        meta.setDisplayName(Replacer.replace(name));
        item.setItemMeta(meta);
        return item;
    }

    public static List<String> getLore(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return null;
        ItemMeta meta = item.getItemMeta();
        return meta.hasLore() ? meta.getLore() : null;
    }

    public static boolean hasLore(ItemStack item) {
        return getLore(item) != null;
    }

    /**
     * A null lore clears the lore. Otherwise each line is colour-translated into a new list, and
     * the caller's list is left as it was.
     */
    public static ItemStack setLore(ItemStack item, List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;
        List<String> lines = null;
        if (lore != null) {
            lines = new ArrayList<>();
            for (String line : lore) {
                lines.add(Replacer.replace(line));
            }
        }
        meta.setLore(lines);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * The name is set first, then the lore, both on the same stack.
     */
    public static ItemStack setNameAndLore(ItemStack item, String name, List<String> lore) {
        return setLore(setName(item, name), lore);
    }
}
