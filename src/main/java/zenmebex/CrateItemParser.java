/*
 * Turns the short item format into item stacks. parseItem expands aliases, splits the string on
 * spaces and picks a builder by token count, from a bare type up to type, amount, name, lore and
 * attributes. Each builder resolves the type and an optional ":data" suffix through
 * CompatItemHelper.createFromId, sets the amount, then adds name, lore or attributes. Attributes
 * are semicolon-separated and go to leather color, skull or enchantment handling by their content.
 */
package zenmebex;

import com.google.common.base.Strings;
import com.lanlemex.crate.api.util.ItemBuilder;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.util.Mat;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Parses the short item format: ITEM AMOUNT NAME LORE ATTRIBUTES.
 */
public class CrateItemParser {

    /**
     * Holds only static methods, so it is not instantiated.
     */
    private CrateItemParser() {

    }

    /**
     * Parses a lore string.
     *
     * @param loreString the specified lore string.
     * @return a lore string array.
     */
    public static List<String> parseLore(String loreString) {
        List<String> lore = new ArrayList<>();

        if (!Strings.isNullOrEmpty(loreString)) {
            // Lines are split on newline characters within the one lore token and each is run
            // through MessageFormatter. A null or empty string gives an empty list, not null.
            String[] array = loreString.split("\n");

            for (String str : array) {
                lore.add(MessageFormatter.format(str));
            }
        }

        return lore;
    }

    /**
     * Returns null for a null or empty string and for more than five tokens. It also returns null,
     * after logging, when a number fails to parse or the type is unknown.
     */
    public static ItemStack parseItem(String item) {
        if (Strings.isNullOrEmpty(item)) {
            return null;
        }

        // Fields are split on single spaces, so every field, name and lore included, must be one
        // token.
        String[] split = AliasConverter.convert(item).split(" ");

        String type = split[0].toUpperCase();
        int amount;
        String name;
        List<String> lore;

        try {
            switch (split.length) {
                case 1:
                    return createSingle(type);
                case 2:
                    amount = Integer.parseInt(split[1]);
                    return createWithAmount(type, amount);
                case 3:
                    amount = Integer.parseInt(split[1]);
                    // Underscores stand for spaces, so "Cool_Blade" becomes the name "Cool Blade".
                    name = split[2].replace("_", " ");
                    return createNamed(type, amount, name);
                case 4:
                    amount = Integer.parseInt(split[1]);
                    name = split[2].replace("_", " ");
                    lore = parseLore(split[3]);

                    return createNamedWithLore(type, amount, name, lore);
                case 5:
                    amount = Integer.parseInt(split[1]);
                    name = split[2].replace("_", " ");
                    lore = parseLore(split[3]);
                    String attributes = split[4];

                    return createFull(type, amount, name, lore, attributes);
                default:
                    break;
            }
        } catch (NullPointerException | NumberFormatException e) {
            // The builders run inside this try. A type that createFromId cannot resolve throws
            // NullPointerException at setAmount, a bad amount or data value throws
            // NumberFormatException, and both are logged here and give null.
            Messenger.severe(String.format("&4An error has occurred: &fParsing (%s)", item));
            return null;
        }
        return null;
    }

    private static ItemStack createSingle(String item) {
        return createWithAmount(item, 1);
    }

    private static ItemStack createWithAmount(String item, int amount) {
        ItemStack itemStack;

        // "STONE:2" resolves "STONE" with data 2; without a colon the data is 0.
        if (item.contains(":")) {
            String[] idAndData = item.split(":");
            itemStack = CompatItemHelper.createFromId(idAndData[0], Short.parseShort(idAndData[1]));
        } else {
            itemStack = CompatItemHelper.createFromId(item, (short) 0);
        }
        itemStack.setAmount(amount);

        return itemStack;
    }

    private static ItemStack createNamed(String item, int amount, String name) {
        ItemStack itemStack;

        if (item.contains(":")) {
            String[] idAndData = item.split(":");
            itemStack = CompatItemHelper.createFromId(idAndData[0], Short.parseShort(idAndData[1]));
        } else {
            itemStack = CompatItemHelper.createFromId(item, (short) 0);
        }
        itemStack.setAmount(amount);

        return CompatItemHelper.setName(itemStack, name);
    }

    private static ItemStack createNamedWithLore(String item, int amount, String name, List<String> lore) {
        ItemStack itemStack;

        if (item.contains(":")) {
            String[] idAndData = item.split(":");
            itemStack = CompatItemHelper.createFromId(idAndData[0], Short.parseShort(idAndData[1]));
        } else {
            itemStack = CompatItemHelper.createFromId(item, (short) 0);
        }
        itemStack.setAmount(amount);

        return CompatItemHelper.setNameAndLore(itemStack, name, lore);
    }

    private static ItemStack createFull(String item, int amount, String name, List<String> lore, String attributes) {
        ItemStack itemStack;

        if (item.contains(":")) {
            String[] idAndData = item.split(":");
            itemStack = CompatItemHelper.createFromId(idAndData[0], Short.parseShort(idAndData[1]));
        } else {
            itemStack = CompatItemHelper.createFromId(item, (short) 0);
        }
        itemStack.setAmount(amount);

        // Attributes go on before the name and lore, so the empty display name that applySkull
        // writes is then replaced by the parsed name.
        applyAttributes(itemStack, attributes);

        return CompatItemHelper.setNameAndLore(itemStack, name, lore);
    }

    public static void applyAttributes(ItemStack itemStack, String attributes) {
        // An empty attribute string yields one empty entry, which reaches enchantment handling and
        // is skipped there.
        String[] splitAttributes = attributes.split(";");

        for (String attribute : splitAttributes) {
            attribute = attribute.trim();

            // The color test comes before the length test, so a long entry containing "color" is
            // never read as skull data.
            if (attribute.contains("color")) {
                applyColor(itemStack, attribute);
            } else if (attribute.length() > 20) { // long attributes are treated as skull data
                try {
                    applySkull(itemStack, attribute);
                } catch (Exception ex) {
                    // A failing skull entry is logged, and the remaining entries are still
                    // applied.
                    Messenger.info(String.format("&4An error has occurred: &fParsing (%s)", "SKULL", ItemParser.DOCS_ITEM_PARSER));
                }
            } else {
                applyEnchantment(itemStack, attribute);
            }

        }
    }

    public static void applySkull(ItemStack itemStack, String skullProfile) throws Exception {
        // Items other than a player head are left unchanged. The meta is a copy, so it must be
        // written back with setItemMeta.
        if (Mat.fromItemStack(itemStack) == Mat.PLAYER_HEAD) {
            SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
            skullMeta.setDisplayName("");

            GameProfile profile = SkullUtil.createProfile(skullProfile);
            SkullUtil.setProfile(skullMeta, profile);
            itemStack.setItemMeta(skullMeta);
        }
    }

    private static void applyEnchantment(ItemStack itemStack, String input) {
        String[] strSplit = input.split(":");
        // Only "digits:digits" is applied, and anything else is skipped silently.
        if (strSplit.length == 2 && strSplit[0].matches("[0-9]+") && strSplit[1].matches("[0-9]+")) {
            int enchantmentId = Integer.parseInt(strSplit[0]);
            int level = Integer.parseInt(strSplit[1]);

            // Id 300 is not looked up as an enchantment. It requests a glow, and its level is
            // ignored.
            if (enchantmentId == 300) {
                ItemBuilder.of(itemStack).setGlowing(true);
                return;
            }

            // An id with no registered enchantment is skipped without a message.
            Enchantment enchantment = Enchantment.getById(enchantmentId);
            if (enchantment == null) return;


            // Books store the enchantment with the level restriction ignored. Other items get an
            // unsafe enchantment, so the given level is applied uncapped.
            if (Mat.fromMaterial(itemStack.getType()) == Mat.ENCHANTED_BOOK) {
                EnchantmentStorageMeta enchantmentStorageMeta = (EnchantmentStorageMeta) itemStack.getItemMeta();
                enchantmentStorageMeta.addStoredEnchant(enchantment, level, true);
                itemStack.setItemMeta(enchantmentStorageMeta);
            } else {
                itemStack.addUnsafeEnchantment(enchantment, level);
            }
        }
    }

    private static void applyColor(ItemStack itemStack, String input) {
        if (Mat.fromMaterial(itemStack.getType()).isLeatherArmor()) {
            // Text after the first colon is split on commas, so "color:255,0,0" gives red 255,
            // green 0 and blue 0. Without a colon the whole entry is split, and non-numeric parts
            // throw NumberFormatException.
            String[] rgb = input.substring(input.indexOf(":") + 1, input.length()).split(",");
            Color color = Color.fromRGB(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
            LeatherArmorMeta leatherArmorMeta = (LeatherArmorMeta) itemStack.getItemMeta();
            leatherArmorMeta.setColor(color);
            itemStack.setItemMeta(leatherArmorMeta);
        }
    }

}
