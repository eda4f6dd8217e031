package com.lanlemex.util;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A material with its data value under the name the code uses. Instances are interned, so
 * {@code ==} compares them: the named constants, and one plain Mat (data 0) per other material.
 */
public final class Mat {

    /**
     * Named constants in declaration order. Lookups by (material, data) return the first match.
     */
    private static final Map<String, Mat> NAMED = new LinkedHashMap<>();
    /**
     * computeIfAbsent on a ConcurrentHashMap keeps a single plain Mat per material, even with
     * parallel callers.
     */
    private static final Map<Material, Mat> PLAIN = new ConcurrentHashMap<>();

    /**
     * Both maps must be declared above the constants, since named() fills them during class
     * initialisation. AIR is what from(null) and fromItemStack(null) return.
     */
    public static final Mat AIR = named("AIR", Material.AIR, 0);
    public static final Mat ENCHANTED_BOOK = named("ENCHANTED_BOOK", Material.ENCHANTED_BOOK, 0);
    public static final Mat WRITTEN_BOOK = named("WRITTEN_BOOK", Material.WRITTEN_BOOK, 0);
    public static final Mat GREEN_STAINED_GLASS_PANE = named("GREEN_STAINED_GLASS_PANE", Material.STAINED_GLASS_PANE, 13);
    public static final Mat RED_WOOL = named("RED_WOOL", Material.WOOL, 14);
    public static final Mat PIG_SPAWN_EGG = named("PIG_SPAWN_EGG", Material.MONSTER_EGG, 90);
    public static final Mat PLAYER_HEAD = named("PLAYER_HEAD", Material.SKULL_ITEM, 3);

    private final String name;
    private final Material material;
    private final short data;

    private Mat(String name, Material material, int data) {
        this.name = name;
        this.material = material;
        // Stored as a short to match ItemStack durability. A value above 32767 wraps.
        this.data = (short) data;
    }

    private static Mat named(String name, Material material, int data) {
        Mat mat = new Mat(name, material, data);
        NAMED.put(name, mat);
        // A named constant with data 0 is also the plain Mat of its material.
        if (data == 0) PLAIN.putIfAbsent(material, mat);
        return mat;
    }

    /**
     * A named constant by name, else the named constant of (material, data), else the plain Mat
     * of the material that name matches, else null.
     */
    public static Mat fromName(String name, short data) {
        if (name == null) return null;
        // Names are matched upper-cased, so "red_wool" finds RED_WOOL.
        Mat named = NAMED.get(name.toUpperCase(Locale.ROOT));
        if (named != null) return named;
        // matchMaterial also accepts Bukkit's own material names, such as "WOOL".
        Material material = Material.matchMaterial(name);
        if (material == null) return null;
        // "WOOL" with data 14 gives RED_WOOL. With data 3 no named constant matches, so the plain
        // WOOL Mat is returned.
        for (Mat mat : NAMED.values()) {
            if (mat.material == material && mat.data == data) return mat;
        }
        // The data value is dropped here: the plain Mat always has data 0.
        return from(material);
    }

    public static Mat from(Material material) {
        if (material == null) return AIR;
        return PLAIN.computeIfAbsent(material, m -> new Mat(m.name(), m, 0));
    }

    public static Mat fromMaterial(Material material) {
        return from(material);
    }

    public static Mat fromItemStack(ItemStack item) {
        if (item == null) return AIR;
        for (Mat mat : NAMED.values()) {
            // Durability holds the data value, so SKULL_ITEM with durability 3 gives PLAYER_HEAD.
            if (mat.material == item.getType() && mat.data == item.getDurability()) return mat;
        }
        return from(item.getType());
    }

    public ItemStack toItemStack() {
        // A new stack of one item on every call.
        return new ItemStack(material, 1, data);
    }

    public Material toMaterial() {
        return material;
    }

    public boolean isAir() {
        return material == Material.AIR;
    }

    public boolean isSpawnEgg() {
        return material == Material.MONSTER_EGG;
    }

    public boolean isLeatherArmor() {
        // Matches by name prefix, so it covers every material whose name starts with LEATHER_.
        return material.name().startsWith("LEATHER_");
    }

    @Override
    public String toString() {
        return name;
    }
}
