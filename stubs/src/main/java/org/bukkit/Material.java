// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), SAND(12), GOLD_ORE(14),
    IRON_ORE(15), LOG(17), GLASS(20), WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42), TNT(46), BOOKSHELF(47),
    OBSIDIAN(49), TORCH(50), CHEST(54), DIAMOND_BLOCK(57), WORKBENCH(58), FURNACE(61), REDSTONE_TORCH_ON(76),
    STAINED_GLASS(95), ENDER_CHEST(130), TRIPWIRE_HOOK(131), EMERALD_BLOCK(133), BEACON(138), ANVIL(145),
    TRAPPED_CHEST(146), HOPPER(154), STAINED_GLASS_PANE(160), WHITE_SHULKER_BOX(219, 1), PURPLE_SHULKER_BOX(229, 1),
    IRON_SPADE(256, 1), IRON_PICKAXE(257, 1), APPLE(260), BOW(261, 1), ARROW(262), COAL(263), DIAMOND(264),
    IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267, 1), DIAMOND_SWORD(276, 1), DIAMOND_PICKAXE(278, 1),
    STICK(280), BREAD(297), LEATHER_HELMET(298, 1), LEATHER_CHESTPLATE(299, 1), LEATHER_LEGGINGS(300, 1),
    LEATHER_BOOTS(301, 1), DIAMOND_HELMET(310, 1), DIAMOND_CHESTPLATE(311, 1), GOLDEN_APPLE(322), REDSTONE(331),
    PAPER(339), BOOK(340), SLIME_BALL(341), COMPASS(345), CAKE(354, 1), ENDER_PEARL(368, 16), BLAZE_ROD(369),
    GOLD_NUGGET(371), POTION(373, 1), MONSTER_EGG(383), EXP_BOTTLE(384), BOOK_AND_QUILL(386, 1),
    WRITTEN_BOOK(387, 16), EMERALD(388), ITEM_FRAME(389), SKULL_ITEM(397), NETHER_STAR(399), FIREWORK(401),
    ENCHANTED_BOOK(403, 1), NAME_TAG(421), SPLASH_POTION(438, 1), LINGERING_POTION(441, 1), TOTEM(449, 1),
    IRON_NUGGET(452);

    private static final Map<Integer, Material> BY_ID = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_ID.put(material.id, material);
        }
    }

    private final int id;
    private final int maxStack;

    Material(int id) {
        this(id, 64);
    }

    Material(int id, int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public boolean isBlock() {
        return id < 256;
    }

    public boolean isSolid() {
        return isBlock() && this != AIR && this != TORCH && this != REDSTONE_TORCH_ON && this != TRIPWIRE_HOOK;
    }

    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }

    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    /**
     * Returns null for null and turns each space or hyphen into an underscore. Bukkit rejects
     * null, first tries the text as a numeric id, joins whitespace runs into one underscore and
     * drops other non-word characters.
     */
    public static Material matchMaterial(String name) {
        if (name == null) return null;
        return getMaterial(name.toUpperCase(Locale.ROOT).replaceAll("[ \\-]", "_"));
    }
}
