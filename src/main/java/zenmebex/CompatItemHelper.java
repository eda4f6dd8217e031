/*
 * Builds and compares Bukkit item stacks in ways that depend on the server version reported by
 * VersionHandler. createFromId resolves an item key and sets its data value. On older servers it
 * also accepts numeric ids, and on the middle range it swaps pig spawn eggs for a version-specific
 * egg. isSimilar reads a strictness level from Config and hands it to isSimilarAtLevel, where each
 * level adds checks on top of the lower ones.
 */
package zenmebex;

import com.google.common.base.Strings;
import com.lanlemex.crate.api.util.ItemHelper;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.crate.api.util.ReflectionUtils;
import com.lanlemex.nms.api.SpawnEggAPI;
import com.lanlemex.nms.server.NMSVersion;
import com.lanlemex.util.Mat;

import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Server-version-aware item helpers built on {@link ItemHelper}.
 */
public class CompatItemHelper extends ItemHelper {

    /**
     * Only static methods are offered, so no instances are made.
     */
    private CompatItemHelper() {

    }

    public static boolean isUnbreakable(ItemMeta meta) {
        // Servers below V1_10_R1 get false at once. Newer ones call the meta method by reflection,
        // and any failure prints its trace and also ends in false.
        if (!VersionHandler.getNmsVersion().isHigherThanOrEqualTo(NMSVersion.V1_10_R1)) return false;
        try {
            return (boolean) ReflectionUtils.getMethod(ItemMeta.class, "isUnbreakable")
                    .invoke(meta);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static ItemStack createFromId(String key, short damage) {
        // From v1_13_R1 on, only the name lookup runs. The damage goes to Mat but is not set as
        // durability, and the spawn egg step is skipped.
        if (VersionHandler.getNmsVersion().isHigherThanOrEqualTo(NMSVersion.v1_13_R1)) {
            Mat named = Mat.fromName(key, damage);
            return named == null ? null : named.toItemStack();
        }
        Mat mat = null;

        // On older servers a numeric key is first tried as a legacy id through
        // Material.getMaterial(int), reached by reflection. Any failure there is swallowed, and
        // the key is then tried as a name.
        if (NumberChecks.isNumeric(key)) {
            try {
                int id = Integer.parseInt(key);
                Material material = (Material) ReflectionUtils.getMethod(Material.class, "getMaterial", int.class).invoke(null, id);
                mat = Mat.fromName(material.name(), damage);
            } catch (Exception e) {
            }
        }

        if (mat == null) mat = Mat.fromName(key, damage);

        if (mat == null) return null;

        ItemStack itemStack = mat.toItemStack();

        // A zero damage leaves the default durability. Any other value becomes the data value, so
        // key "STONE" with damage 2 gives durability 2.
        if (damage != 0) {
            itemStack.setDurability(damage);
        }

        if (mat.isSpawnEgg() && VersionHandler.getNmsVersion().isHigherThanOrEqualTo(NMSVersion.V1_9_R1) && VersionHandler.getNmsVersion().isLowerThan(NMSVersion.v1_13_R1)) {
            itemStack = applySpawnEgg(itemStack, damage);
        }

        return itemStack;
    }

    private static ItemStack applySpawnEgg(ItemStack itemStack, short damage) {
        // Only a pig spawn egg with nonzero damage changes, and the damage is read as an entity
        // type id. Everything else comes back unchanged.
        if (itemStack.getType() == Mat.PIG_SPAWN_EGG.toMaterial() && damage != 0) {
            EntityType type = EntityType.fromId(damage);

            try {
                // The class is loaded from a package named after VersionHandler.getVersion() and
                // is used only if it implements SpawnEggAPI. On any failure the error is logged
                // and the stack passed in is returned.
                Class c = Class.forName(String.format("com.lanlemex.nms.%s.SpawnEgg", VersionHandler.getVersion()));

                if (SpawnEggAPI.class.isAssignableFrom(c)) {
                    SpawnEggAPI spawnEgg = ((SpawnEggAPI) c.getConstructor(EntityType.class).newInstance(type));
                    itemStack = spawnEgg.toItemStack();
                    itemStack.setDurability(damage);
                }
            } catch (Exception e) {
                Messenger.severe("&4An error has occurred: &fSPAWN EGG");
            }
            return itemStack;
        }
        return itemStack;
    }

    public static boolean isEmptyItem(ItemStack itemStack) {
        // A null stack, a null type or air all count as empty.
        if (itemStack == null || itemStack.getType() == null || itemStack.getType() == Mat.AIR.toMaterial()) return true;
        return false;
    }

    public static String describe(ItemStack itemStack) {
        StringBuilder builder = new StringBuilder().append("ItemStack{").append(itemStack.getType().name());
        if (itemStack.hasItemMeta()) builder.append(", ").append(itemStack.getItemMeta());
        return builder.append('}').toString();
    }

    public static boolean isSimilar(ItemStack item1, ItemStack item2) {
        int similarCheckLevel = Config.getSettings().getLevel();
        return isSimilarAtLevel(item1, item2, similarCheckLevel);
    }

    public static boolean isSimilarAtLevel(ItemStack item1, ItemStack item2, int similarCheckLevel) {
        // Levels outside 0 to 2 are clamped to the strictest, so -1 or 5 behave like 2.
        if (similarCheckLevel > 2 || similarCheckLevel < 0) similarCheckLevel = 2;
        // An empty item never matches, not even another empty one.
        if (isEmptyItem(item1) || isEmptyItem(item2)) {
            return false;
        }
        // The cases have no break. Level 2 runs the NBT id checks and then falls into the
        // enchantment and flag checks of level 1 and the name, type and lore checks of level 0.
        // Any failed check returns false.
        switch (similarCheckLevel) {
            case 2:
                // Both items are read under the same configured key; two items without an id pass
                // this tier.
                String id1 = (String) ItemNbtReader.read(item1, Config.getSettings().getNbtKey());
                String id2 = (String) ItemNbtReader.read(item2, Config.getSettings().getNbtKey());
                Config.getSettings().refresh();
                if (!Strings.isNullOrEmpty(id1) && !Strings.isNullOrEmpty(id2)) {
                    // nbt check: true if doesn't equal
                    if (!id1.equals(id2)) return false;
                }

                // nbt check: item2 is custom, but item1 is not; mark as false
                if (Strings.isNullOrEmpty(id1) && !Strings.isNullOrEmpty(id2)) return false;

                // nbt check: item1 is custom, but item2 is not; mark as false
                if (!Strings.isNullOrEmpty(id1) && Strings.isNullOrEmpty(id2)) return false;
            case 1:
                Map<Enchantment, Integer> enchantments1 = item1.getEnchantments();
                Map<Enchantment, Integer> enchantments2 = item2.getEnchantments();
                // Enchantments and flags must match as whole maps and sets, so one extra level or
                // flag fails.
                if (!enchantments1.equals(enchantments2)) return false;

                Set<ItemFlag> flags1 = item1.getItemMeta().getItemFlags();
                Set<ItemFlag> flags2 = item2.getItemMeta().getItemFlags();
                if (!flags1.equals(flags2)) return false;
            case 0:
                String name1 = getName(item1);
                String name2 = getName(item2);

                // Names are compared only when both are non-empty, so a named item can match an
                // unnamed one with the same type and lore.
                if (!Strings.isNullOrEmpty(name1) && !Strings.isNullOrEmpty(name2)) {
                    // names check: true when it doesn't equal
                    if (!name1.equals(name2)) return false;
                }
                // Material check: true when they don't equal.
                if (item1.getType() != item2.getType())
                    return false;

                // lore check: either item has no lore; mark as false
                if (getLore(item1) == null || getLore(item2) == null) return false;

                // lore check: true when it doesn't equal
                if (!getLore(item1).equals(getLore(item2))) return false;
        }
        return true;
    }

}
