package zenmebex;

import com.google.common.base.Strings;
import com.lanlemex.crate.api.util.ItemBuilder;
import com.lanlemex.crate.api.util.ItemHelper;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.crate.api.util.Replacer;
import com.lanlemex.nms.server.NMSVersion;
import com.lanlemex.util.Mat;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Parses item strings into ItemStacks and writes ItemStacks back as item strings.
 *
 */
public class ItemParser {

    /**
     * Shared with CrateItemParser, which appends it to its skull error message.
     */
    static final String DOCS_ITEM_PARSER = "https://docs.example/#/config/crate?id=item-parser";

    private ItemParser() {
    }

    /**
     * Returns an itemstack based on the specified string. Will use the item string if in the full format; otherwise,
     * it will use the {@link CrateItemParser#parseItem(String)}
     *
     * @param item The specified item string.
     * @return an itemstack based on the specified string.
     */
    public static ItemStack parseItem(String item) {
        ItemStack itemStack = null;

        // The full format goes through createItem. Anything else goes through the positional short
        // format (ITEM AMOUNT NAME LORE ATTRIBUTES).
        if (isFullFormat(item)) {
            itemStack = createItem(item);
        } else {
            itemStack = CrateItemParser.parseItem(item);
        }

        return itemStack;
    }

    /**
     * Returns true if the item string is in full format; if there is less than 2 spaces or the prefixes are missing
     * in the string, then it will return false.
     *
     * @param string The specified string to test
     * @return true if the item string is in full format
     */
    public static boolean isFullFormat(String string) {
        // The string must be non-null. Tokens are split on single spaces, so names and lore in
        // item strings carry '_' instead of spaces.
        String[] args = string.split(" ");

        // Check whether the first token after the item name and stack size is a "key:value"
        // property; a short-format name may hold the other separator characters.
        if (args.length >= 3 && args[2].contains(":"))
            return true;

        // Check to see if the string contains any meta prefixes. Prefixes are followed by ':'
        for (MetaKey key : MetaKey.getAll())
            if (string.contains(key.getPrefix() + ":"))
                return true;

        return false;

    }

    /**
     * Writes "MATERIAL[:DATA] AMOUNT property..." so that createItem can read the string back.
     * Spaces inside values become '_' because the reader splits on spaces.
     */
    public static String toItemString(ItemStack itemStack) {
        Material material = itemStack.getType();
        int amount = itemStack.getAmount();
        ItemMeta itemMeta = itemStack.getItemMeta();
        short dataValue = itemStack.getDurability();

        String result = Mat.fromItemStack(itemStack).toString();
        // Potions skip the data value. Their contents are written as effect, power, duration and
        // splash properties further down.
        if (dataValue != 0 && !isPotion(itemStack)) {
            result += ":" + dataValue;
        }

        StringBuilder builder = new StringBuilder();
        builder.append(result).append(" ").append(amount).append(" ");

        if (itemStack.hasItemMeta()) {
            if (itemMeta.hasDisplayName()) {
                // applyMeta turns '_' back into ' ' when it reads the name.
                builder.append(MetaKey.NAME.getPrefix()).append(":").append(itemMeta.getDisplayName().replace(" ", "_")).append(" ");
            }
            if (itemMeta.hasLore()) {
                String lore = "";
                for (String loreLine : itemMeta.getLore()) {
                    lore += loreLine.replaceAll(" ", "_") + "|";
                }
                // Drops the trailing '|' left by the loop. The lines are joined with '|' because
                // applyMeta splits lore on '|'.
                lore = lore.substring(0, lore.length() - 1);
                builder.append(MetaKey.LORE.getPrefix()).append(":").append(lore).append(" ");
            }
            if (itemMeta.hasEnchants()) {
                for (Enchantment enchantment : itemMeta.getEnchants().keySet()) {
                    // The name is written in lowercase. applyEnchantment uppercases it again
                    // before looking it up by name.
                    builder.append(enchantment.getName().toLowerCase() + ":" + itemMeta.getEnchantLevel(enchantment)).append(" ");
                }
            }
            // Each hide flag that is present adds its own "hide:true" token, so several flags give
            // repeated tokens. On reading, the hide key is passed to hideAll.
            for (ItemFlag itemFlag : itemMeta.getItemFlags()) {
                switch (itemFlag) {
                    case HIDE_ENCHANTS:
                    case HIDE_ATTRIBUTES:
                    case HIDE_UNBREAKABLE:
                    case HIDE_DESTROYS:
                    case HIDE_POTION_EFFECTS:
                        builder.append("hide:true").append(" ");
                        break;
                }
            }
            if (CompatItemHelper.isUnbreakable(itemMeta)) builder.append("unbreakable:true").append(" ");
        }

        switch (material) {
            case POTION:
            case SPLASH_POTION:
                Potion potion = Potion.fromItemStack(itemStack);
                for (PotionEffect potionEffect : potion.getEffects()) {
                    // Duration is stored in ticks and written in seconds, for example 600 ticks
                    // gives "duration:30". applyPotionMeta multiplies by 20 again. Amplifiers 0–2
                    // are written as the powers 1–3 that applyPotionMeta reads back.
                    int amplifier = potionEffect.getAmplifier();
                    builder.append("effect:").append(potionEffect.getType().getName()).append(" ")
                            .append("power:").append(amplifier < 3 ? amplifier + 1 : amplifier).append(" ")
                            .append("duration:").append(potionEffect.getDuration() / 20).append(" ")
                            .append("splash:").append(potion.isSplash()).append(" ");
                }
                break;
            case SKULL_ITEM:
                SkullMeta skullMeta = (SkullMeta) itemMeta;
                String profile = SkullUtil.getSkullData(skullMeta);

                // Skull data is written only when a non-empty profile string exists.
                if (!Strings.isNullOrEmpty(profile)) {
                    builder.append("skull:").append(profile).append(" ");
                }
                break;
            case LEATHER_HELMET:
            case LEATHER_BOOTS:
            case LEATHER_LEGGINGS:
            case LEATHER_CHESTPLATE:
                LeatherArmorMeta leatherMeta = (LeatherArmorMeta) itemMeta;
                Color color = leatherMeta.getColor();
                // Written as "r,g,b", which applyMeta's color branch splits on ',' or '|'.
                builder.append("color:").append(color.getRed()).append(",").append(color.getGreen()).append(",").append(color.getBlue()).append(" ");
                break;
        }

        // trim removes the trailing space left after the last property. '§' color codes are
        // written in their '&' form.
        return builder.toString().trim().replace("§", "&");
    }

    /**
     * Creates an ItemStack from a specified item string and applies each meta property
     * with {@link ItemParser#applyMeta(ItemStack, String)}.
     * <p>
     * Format: ITEM:DATA AMOUNT META PROPERTY1 PROPERTY2 ... PROPERTY3
     * Example: STONE 1 NAME:TEST
     *
     * @param itemString The specified string value of an item
     * @return an ItemStack based on the specified item string
     */
    public static ItemStack createItem(String itemString) {
        // Null or empty input gives null without a message.
        if (itemString == null || itemString.equals("")) return null;

        String[] split = itemString.split(" ");
        switch (split.length) {
            // A lone token has no amount, so the error is logged and null is returned.
            case 1:
                Messenger.severe(String.format("Please check the format: ITEM (%s) [see %s]", itemString, DOCS_ITEM_PARSER));
                return null;
            default:
                String item = split[0];
                String amountStr = split[1];

                short dataShort = 0;
                int firstProperty = 1;

                // In "ITEM:DATA", a DATA part that is not a short throws NumberFormatException
                // from Short.parseShort.
                if (item.contains(":")) {
                    String[] itemAndData = item.split(":");
                    item = itemAndData[0];  // Item type
                    dataShort = Short.parseShort(itemAndData[1]);
                }

                if (!NumericStrings.isDouble(amountStr)) {
                    Messenger.severe(String.format("Please check the format: ITEM (%s) [see %s]", itemString, DOCS_ITEM_PARSER));
                    return null;
                }

                int amount = (int) Double.parseDouble(amountStr);

                // A null result means the item id or name was not recognised. That case is logged
                // below.
                ItemStack itemStack = CompatItemHelper.createFromId(item, dataShort);

                if (itemStack == null) {
                    Messenger.severe(String.format("&4An error has occurred: &fParsing (%s) [see %s]", itemString, DOCS_ITEM_PARSER));
                    return null;
                }

                itemStack.setAmount(amount);

                // Add meta properties
                for (int i = (firstProperty + 1); i < split.length; i++) {
                    // Properties start at token index 2, after item and amount. They are applied
                    // left to right.
                    applyMeta(itemStack, split[i]);
                }

                // The potion fields are static and build up across applyMeta calls. Clearing them
                // here stops one item's effect, power, duration or splash from carrying into the
                // next item parsed.
                resetPotionState();

                return itemStack;
        }
    }

    /**
     * Any of these characters separates a key from its value. Only the first match counts, so
     * "lore:a,b" keeps "a,b" whole.
     */
    private static final transient Pattern separatorPattern = Pattern.compile("[:+',;.]");
    /**
     * Potion properties arrive one token at a time, so they are collected in these shared static
     * fields until an effect can be built. All callers share them.
     */
    private static PotionEffect potionEffect;
    private static PotionEffectType potionEffectType;
    private static int potionDuration;
    private static int power;
    private static boolean splash;

    /**
     * Applies meta data to an ItemStack from a meta property string.
     * Potions take the potion properties instead.
     * Format: PROPERY_KEY:PROPERTY
     *
     * @param itemStack        the specified ItemStack
     * @param metaDataProperty The meta data property string to apply to a item stack
     */
    public static void applyMeta(ItemStack itemStack, String metaDataProperty) {
        // Split the PROPERTY_KEY from the PROPERTY
        String[] split = separatorPattern.split(metaDataProperty, 2);

        // A token with no separator character is ignored.
        if (split.length < 2) {
            return;
        }

        if (split[0].equalsIgnoreCase("name")) {
            // Placeholders are replaced before '_' becomes a space.
            ItemHelper.setName(itemStack, Replacer.replace(split[1]).replace('_', ' '));
        } else if (split[0].equalsIgnoreCase("lore")) {
            List<String> lore = new ArrayList<>();
            String[] lines = split[1].split("\\|");

            for (String loreLine : lines) {
                lore.add(Replacer.replace(loreLine).replace('_', ' '));
            }

            ItemHelper.setLore(itemStack, lore);
        } else if (split[0].equalsIgnoreCase("unbreakable")) {
            ItemBuilder.of(itemStack).unbreakable(Boolean.parseBoolean(split[1])).asItemStack();
        } else if (split[0].equalsIgnoreCase("glow")) {
            ItemBuilder.of(itemStack).setGlowing(Boolean.parseBoolean(split[1])).asItemStack();
        } else if (split[0].equalsIgnoreCase("flag")) {
            applyItemFlags(itemStack, split[1]);
        } else if (split[0].equalsIgnoreCase("hide")) {
            ItemBuilder.of(itemStack).hideAll(Boolean.parseBoolean(split[1])).asItemStack();
        } else if (split[0].equalsIgnoreCase("player") && itemStack.getType() == Mat.PLAYER_HEAD.toMaterial()) {
            String playerName = split[1];
            SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
            skullMeta.setOwner(playerName);
            itemStack.setItemMeta(skullMeta);
        } else if (split[0].equalsIgnoreCase("skull") && itemStack.getType() == Mat.PLAYER_HEAD.toMaterial()) {
            SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
            GameProfile profile = SkullUtil.createProfile(split[1]);
            try {
                SkullUtil.setProfile(skullMeta, profile);
            } catch (Exception ex) {
                // A bad profile is logged and the meta is still written back unchanged.
                Messenger.info(String.format("There was an error parsing skull data: %s", metaDataProperty));
            }
            itemStack.setItemMeta(skullMeta);
        } else if (split[0].equalsIgnoreCase("book") && itemStack.getType() == Mat.WRITTEN_BOOK.toMaterial()) {
            // Book properties on a written book are not applied.
        } else if (isPotion(itemStack)) {
            // On a potion, every remaining key goes to the potion handler, so color and
            // enchantment tokens are never applied to potions.
            applyPotionMeta(itemStack, metaDataProperty);
        } else if (isCustomItemUnsupported(itemStack) || isCustomMetaUnsupported(itemStack)) {
            return;
        } else if (split[0].equalsIgnoreCase("color")) {
            // Exactly three components, split on ',' or '|', are required; otherwise the token is
            // ignored. A non-numeric component becomes 0. Color.fromRGB rejects values outside
            // 0–255.
            String[] rgb = split[1].split("(\\||,)");
            if (rgb.length != 3) return;
            int r = NumericStrings.isDouble(rgb[0]) ? (int) Double.parseDouble(rgb[0]) : 0;
            int g = NumericStrings.isDouble(rgb[1]) ? (int) Double.parseDouble(rgb[1]) : 0;
            int b = NumericStrings.isDouble(rgb[2]) ? (int) Double.parseDouble(rgb[2]) : 0;
            // Only leather armor takes a color; on any other item the token is ignored.
            if (!(itemStack.getItemMeta() instanceof LeatherArmorMeta)) return;
            LeatherArmorMeta leatherMeta = (LeatherArmorMeta) itemStack.getItemMeta();
            leatherMeta.setColor(Color.fromRGB(r, g, b));
            itemStack.setItemMeta(leatherMeta);
        } else {
            // Any key not handled above is read as an enchantment name or id.
            applyEnchantment(itemStack, metaDataProperty);
        }
    }

    /**
     * Applies a flags value to a specified ItemStack.
     *
     * @param itemStack the specified ItemStack
     * @param flagStr   the specified flag
     */
    private static void applyItemFlags(ItemStack itemStack, String flagStr) {
        ItemMeta itemMeta = itemStack.getItemMeta();
        // Several flags may be listed with any separator character, for example
        // "flag:hide_enchants,hide_attributes". Matching ignores case, and unknown names are
        // skipped.
        for (String split : separatorPattern.split(flagStr)) {
            for (ItemFlag flag : ItemFlag.values()) {
                if (split.equalsIgnoreCase(flag.name()))
                    itemMeta.addItemFlags(flag);
            }
        }
        itemStack.setItemMeta(itemMeta);
    }

    /**
     * Applies a potion meta data value to a potion.
     *
     * @param potionItem The specified potion ItemStack
     * @param metaData   The specified meta data string.
     */
    private static void applyPotionMeta(ItemStack potionItem, String metaData) {

        if (!isPotion(potionItem)) {
            return;
        }
        String[] split = separatorPattern.split(metaData, 2);

        if (split.length < 2) {
            return;
        }

        // Each token sets one field only, so effect, power and duration may come in any order.
        if (split[0].equalsIgnoreCase("effect")) {
            potionEffectType = PotionTypes.getByName(split[1]);
        } else if (split[0].equalsIgnoreCase("power")) {
            if (NumberChecks.isInteger(split[1])) {
                power = Integer.parseInt(split[1]);
                // Powers 1–3 become amplifiers 0–2, so "power:2" gives amplifier 1. A power of 0
                // or of 4 and above is used as given.
                if (power > 0 && power < 4) {
                    power--;
                }
            }
        } else if (split[0].equalsIgnoreCase("duration")) {
            if (NumberChecks.isInteger(split[1])) {
                potionDuration = Integer.parseInt(split[1]) * 20; // Integer is in seconds. Need to convert it into ticks.
            }
        } else if (split[0].equalsIgnoreCase("splash")) {
            splash = Boolean.parseBoolean(split[1]);
        }

        // Once a type is known, every later potion token rebuilds the effect and overwrites it.
        // The final effect therefore reflects all tokens, whatever their order.
        if (hasActivePotion(potionItem)) {
            PotionMeta itemMeta = (PotionMeta) potionItem.getItemMeta();
            potionEffect = potionEffectType.createEffect(potionDuration, power);
            itemMeta.addCustomEffect(potionEffect, true);
            potionItem.setItemMeta(itemMeta);

            Potion potion = Potion.fromItemStack(potionItem);
            potion.setSplash(splash);
            potion.apply(potionItem); // Applies potion effects to potionItem
        }
    }

    private static void resetPotionState() {
        potionEffect = null;
        potionEffectType = null;
        potionDuration = 0;
        power = 0;
        splash = false;
    }

    /**
     * Parses an enchantment property and adds the enchantment to an item.
     *
     * @param itemStack       the ItemStack to be enchanted
     * @param enchantmentData the data of the enchantment to use
     *                        Format: NAME:LEVEL
     *                        Example: 0:1 since Protection is 0.
     */
    private static void applyEnchantment(ItemStack itemStack, String enchantmentData) {
        // parse from enchantment data
        String[] split = separatorPattern.split(enchantmentData);
        String enchantmentStr = split[0];
        Enchantment enchantment;

        // parse enchantment
        if (NumericStrings.isDouble(enchantmentStr) && !VersionHandler.getNmsVersion().isHigherThanOrEqualTo(NMSVersion.v1_13_R1)) {
            int enchantmentInt = (int) Double.parseDouble(enchantmentStr);
            enchantment = Enchantment.getById(enchantmentInt);
        } else {
            enchantment = Enchantment.getByName(enchantmentStr.toUpperCase());
        }

        if (enchantment == null) {
            Messenger.severe(String.format("&4An error has occurred: &fParsing (%s) [see %s]", enchantmentData, DOCS_ITEM_PARSER));
            return;
        }

        // If the level is missing or not numeric, -1 is passed on as the level.
        int level = -1;

        if (split.length > 1) {
            String levelStr = split[1];

            if (NumericStrings.isDouble(levelStr)) {
                level = (int) Double.parseDouble(levelStr);
            }
        }

        addEnchantment(itemStack, enchantment, level);
    }

    /**
     * Adds an enchantment to an item. Enchanted books store the enchantment; other items get it as an
     * unsafe enchantment, so level restrictions are not checked.
     *
     * @param itemStack   the specified item to add
     * @param enchantment the specified enchantment
     * @param level       the specified level of the enchantment
     */
    private static void addEnchantment(ItemStack itemStack, Enchantment enchantment, int level) {
        // Enchanted books store the enchantment instead of being enchanted. The true argument
        // lifts the level limit, just as the unsafe add does for other items.
        if (itemStack.getType() == Mat.ENCHANTED_BOOK.toMaterial()) {
            EnchantmentStorageMeta meta = (EnchantmentStorageMeta) itemStack.getItemMeta();
            meta.addStoredEnchant(enchantment, level, true);
            itemStack.setItemMeta(meta);
        } else {
            itemStack.addUnsafeEnchantment(enchantment, level);
        }
    }

    /**
     * The meta keys are used for in ItemParser to index all meta data
     */
    private enum MetaKey {
        /**
         * isFullFormat looks for each prefix followed by ':' to recognise the full format.
         */
        NAME("name"),
        LORE("lore"),
        PLAYER("player"),
        SKULL("skull"),
        COLOR("color"),
        UNBREAKABLE("unbreakable");

        private String prefix;

        public static MetaKey[] getAll() {
            return values().clone();
        }

        public static MetaKey fromName(String str) {
            return MetaKey.valueOf(MetaKey.class, str);
        }

        MetaKey(String prefix) {
            this.prefix = prefix;
        }

        public String getPrefix() {
            return prefix;
        }
    }

    private static boolean isCustomMetaUnsupported(ItemStack itemStack) {
        return false;
    }

    private static boolean isCustomItemUnsupported(ItemStack itemStack) {
        return false;
    }

    /**
     * Returns true if the specified itemStack is a potion, thrown potion, or lingering potion.
     *
     * @param itemStack the specified itemStack
     * @return true if the specified itemStack is a potion
     */
    private static boolean isPotion(ItemStack itemStack) {
        Material material = itemStack.getType();
        // Matches POTION and every material whose name ends in POTION, such as splash and
        // lingering potions.
        return material.name().endsWith("POTION");
    }

    /**
     * Returns true if a potion effect type is set and the duration is not negative.
     */
    private static boolean hasActivePotion(ItemStack potionItem) {
        // A duration of 0 still counts, so an effect alone is enough to build a potion effect with
        // the current defaults.
        return potionEffectType != null && potionDuration >= 0;
    }

}
