// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.inventory;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;

/** Type, amount, data value and a meta; enchantments are kept in the meta. */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        setItemMeta(stack.meta);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        setItemMeta(meta);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public int getMaxStackSize() {
        // A null type gives 64 here, where Bukkit's ItemStack returns -1.
        return type == null ? 64 : type.getMaxStackSize();
    }

    private static ItemMeta newMeta(Material type) {
        String name = type == null ? "" : type.name();
        if (type == Material.SKULL_ITEM) return new SkullMeta();
        if (type == Material.ENCHANTED_BOOK) return new EnchantmentStorageMeta();
        if (name.startsWith("LEATHER_")) return new LeatherArmorMeta();
        if (name.endsWith("POTION")) return new PotionMeta();
        return new ItemMeta();
    }

    public ItemMeta getItemMeta() {
        // A meta is built even for AIR here, where Bukkit's item factory gives null for AIR.
        return meta == null ? newMeta(type) : meta.clone();
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.equals(newMeta(type));
    }

    /** Stores a copy; a meta of another kind than the type takes keeps its common part. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        // Always returns true: a meta of another kind is converted to the type's kind, where
        // Bukkit returns false and keeps the old meta when the meta does not apply to the type.
        ItemMeta fresh = newMeta(type);
        if (itemMeta == null || fresh.getClass() == itemMeta.getClass()) {
            meta = itemMeta == null ? null : itemMeta.clone();
            return true;
        }
        fresh.setDisplayName(itemMeta.getDisplayName());
        fresh.setLore(itemMeta.getLore());
        for (Map.Entry<Enchantment, Integer> entry : itemMeta.getEnchants().entrySet()) {
            fresh.addEnchant(entry.getKey(), entry.getValue(), true);
        }
        fresh.addItemFlags(itemMeta.getItemFlags().toArray(new ItemFlag[0]));
        fresh.setUnbreakable(itemMeta.isUnbreakable());
        meta = fresh;
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Collections.<Enchantment, Integer>emptyMap() : meta.getEnchants();
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return meta == null ? 0 : meta.getEnchantLevel(enchantment);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta itemMeta = getItemMeta();
        itemMeta.addEnchant(enchantment, level, true);
        setItemMeta(itemMeta);
    }

    public void addEnchantment(Enchantment enchantment, int level) {
        // No check of level or item here, unlike Bukkit, which throws IllegalArgumentException for
        // a level outside the enchantment's range or an item it cannot go on.
        addUnsafeEnchantment(enchantment, level);
    }

    /** Equal but for the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability
                && hasItemMeta() == other.hasItemMeta() && (!hasItemMeta() || meta.equals(other.meta));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && amount == ((ItemStack) obj).amount && isSimilar((ItemStack) obj);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + (durability != 0 ? ":" + durability : "") + " x " + amount
                + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
