/*
 * Unit-checks the crate rules that need no scripted server: parsing of reward lines, round trips
 * of items through their text form, and the levels of CompatItemHelper.isSimilarAtLevel. The class
 * shares one CraftServer, set up before any test. The similarity test also puts a CorePlugin
 * instance into CorePlugin's static plugin field for its duration and clears it afterwards.
 */
package zenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlemex.crate.api.crate.reward.Tag;
import com.lanlemex.crate.zenmebex.CorePlugin;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.Potion;
import org.junit.BeforeClass;
import org.junit.Test;

public class CrateRulesTest {

    @BeforeClass
    public static void server() {
        // Sets a server only when none is registered, so the class can reuse one that an earlier
        // test installed.
        if (Bukkit.getServer() == null) Bukkit.setServer(new CraftServer());
    }

    @Test
    public void rewardLineParsesIntoItemsChanceCommandsAndMessages() {
        // The reward has three item tags, but NOSUCH names no material and is dropped, so two
        // items remain. WOOL:14 sets the data value, and the name's underscore and & colour code
        // become a space and a section sign.
        CrateReward reward = new CrateReward("[item] DIAMOND 2 [item] NOSUCH 1 [item] WOOL:14 3 &aRed_Wool"
                + " [chance] 12.5 [cmd] say a [cmd] give {player} b [msg] &aHi [broadcast] All [perm] x.y");
        assertEquals(2, reward.getItems().size());
        assertEquals(new ItemStack(Material.DIAMOND, 2), reward.getItems().get(0));
        ItemStack wool = reward.getItems().get(1);
        assertEquals(Material.WOOL, wool.getType());
        assertEquals(14, wool.getDurability());
        assertEquals(3, wool.getAmount());
        assertEquals("\u00a7aRed Wool", wool.getItemMeta().getDisplayName());
        assertEquals(12.5, reward.getChance(), 0);
        assertEquals(Arrays.asList("say a", "give {player} b"), reward.getCommands());
        assertEquals(Arrays.asList("&aHi"), reward.getMessages(Tag.MESSAGE));
        assertEquals(Arrays.asList("All"), reward.getMessages(Tag.BROADCAST));
        assertEquals(Arrays.asList("x.y"), reward.getPermissions());
        // A chance that is not a number becomes 0 instead of failing the whole line.
        assertEquals(0, new CrateReward("[item] STONE 1 [chance] lots").getChance(), 0);
    }

    @Test
    public void itemStringParsesBackToAnEqualItem() {
        // Sword, dyed helmet, data-valued wool and splash potion cover the name, lore, flags,
        // enchantments, colour, durability and potion fields that the text form has to keep.
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName("\u00a7bSharp Blade");
        meta.setLore(Arrays.asList("\u00a77First line", "Second"));
        meta.addItemFlags(ItemFlag.values());
        sword.setItemMeta(meta);
        sword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
        ItemStack helmet = new ItemStack(Material.LEATHER_HELMET);
        LeatherArmorMeta leather = (LeatherArmorMeta) helmet.getItemMeta();
        leather.setColor(Color.fromRGB(10, 20, 30));
        helmet.setItemMeta(leather);
        ItemStack wool = new ItemStack(Material.WOOL, 5);
        wool.setDurability((short) 14);
        ItemStack potion = ItemParser.parseItem("POTION 1 effect:speed power:2 duration:30 splash:true");
        assertTrue(Potion.fromItemStack(potion).isSplash());
        // The apostrophe is kept as written and the underscore becomes a space.
        assertEquals("Bob's Box", ItemParser.parseItem("CHEST 1 Bob's_Box").getItemMeta().getDisplayName());

        for (ItemStack item : new ItemStack[] {sword, helmet, wool, potion}) {
            String text = ItemParser.toItemString(item);
            // ItemStack equality compares type, amount, durability and meta, so every field
            // written into the text form must come back unchanged.
            assertEquals(text, item, ItemParser.parseItem(text));
        }
    }

    @Test
    public void similarityLevels() throws Exception {
        CorePlugin plugin = new CorePlugin();
        // The plugin gets a fresh temporary data folder, and reflection stores it in CorePlugin's
        // static plugin field while the similarity checks run.
        plugin.init(Bukkit.getServer(), "zenmebex", Files.createTempDirectory("similar").toFile(), null);
        Field field = CorePlugin.class.getDeclaredField("plugin");
        field.setAccessible(true);
        field.set(null, plugin);
        try {
            ItemStack key = key(Material.TRIPWIRE_HOOK, "Key", "Opens");
            ItemStack enchanted = key(Material.TRIPWIRE_HOOK, "Key", "Opens");
            enchanted.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
            ItemStack tagged = tag(key(Material.TRIPWIRE_HOOK, "Key", "Opens"), "a");

            // Level 0 compares material, name and lore. The second item's missing name still
            // matches, but a missing lore line, another name, another lore or another material
            // does not, and neither does null.
            assertTrue(CompatItemHelper.isSimilarAtLevel(key, key(Material.TRIPWIRE_HOOK, null, "Opens"), 0));
            assertFalse(CompatItemHelper.isSimilarAtLevel(key, key(Material.TRIPWIRE_HOOK, "Other", "Opens"), 0));
            assertFalse(CompatItemHelper.isSimilarAtLevel(key, key(Material.PAPER, "Key", "Opens"), 0));
            assertFalse(CompatItemHelper.isSimilarAtLevel(key, key(Material.TRIPWIRE_HOOK, "Key", "Other"), 0));
            assertFalse(CompatItemHelper.isSimilarAtLevel(key, key(Material.TRIPWIRE_HOOK, "Key", null), 0));
            assertFalse(CompatItemHelper.isSimilarAtLevel(key, null, 0));

            // Enchantments are ignored at level 0 and compared at level 1. An extra NBT entry is
            // ignored at level 1 and compared at level 2, where only equal "zenmebex" values
            // match.
            assertTrue(CompatItemHelper.isSimilarAtLevel(key, enchanted, 0));
            assertFalse(CompatItemHelper.isSimilarAtLevel(key, enchanted, 1));
            assertTrue(CompatItemHelper.isSimilarAtLevel(key, tagged, 1));

            assertFalse(CompatItemHelper.isSimilarAtLevel(key, tagged, 2));
            assertFalse(CompatItemHelper.isSimilarAtLevel(tagged, key, 7));
            assertFalse(CompatItemHelper.isSimilarAtLevel(tagged, tag(key(Material.TRIPWIRE_HOOK, "Key", "Opens"), "b"), 2));
            assertTrue(CompatItemHelper.isSimilarAtLevel(tagged, tag(key(Material.TRIPWIRE_HOOK, "Key", "Opens"), "a"), 2));
            assertFalse(CompatItemHelper.isSimilarAtLevel(key, enchanted, 2));
        } finally {
            // Clearing the field stops this plugin from leaking into later tests, even when an
            // assertion fails.
            field.set(null, null);
        }
    }

    /**
     * A null name or lore leaves that part of the meta unset, which is how the tests build items
     * lacking one of them.
     */
    private static ItemStack key(Material material, String name, String lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (name != null) meta.setDisplayName(name);
        if (lore != null) meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Builds an NMS stack carrying a compound with the string "zenmebex" set to id, then converts
     * it back to a Bukkit item so the tag is part of the item's data.
     */
    private static ItemStack tag(ItemStack item, String id) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.setString("zenmebex", id);
        return CraftItemStack.asBukkitCopy(new net.minecraft.server.v1_12_R1.ItemStack(item, tag));
    }
}
