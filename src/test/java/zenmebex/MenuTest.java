/*
 * Checks the menu system and three small helpers. The first test opens a two-row menu with a
 * counter button, a close button and a forward button that leads to a one-row child with a back
 * button. It fires synthetic inventory clicks and runs scheduler ticks to see when each button's
 * effect shows up in the open view. The other tests cover edge moves in ButtonGrid,
 * NumericArgument resolution and VersionRequirement112 on a 1.12 server.
 */
package zenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanlemex.acf.BukkitCommandExecutionContext;
import com.lanlemex.acf.InvalidCommandArgument;
import com.lanlemex.acf.MessageKeys;

import java.util.Collections;
import java.util.function.BiConsumer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class MenuTest {

    private static ItemStack named(String name) {
        ItemStack item = new ItemStack(Material.STONE);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Builds a button whose click calls setter with true, so a method reference such as
     * ClickResult::setClose decides which action the button requests.
     */
    private static Button flag(String name, BiConsumer<ClickResult, Boolean> setter) {
        return new Button(named(name)) {
            @Override
            public void onClick(ClickResult result) {
                setter.accept(result, true);
            }
        };
    }

    /**
     * Sends a PICKUP_ALL click through the plugin manager. The -1 hotbar key marks a click that is
     * not a number-key swap. The result is whether a listener cancelled the click.
     */
    private static boolean click(Player player, int rawSlot, ClickType click) {
        InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), SlotType.CONTAINER, rawSlot, click,
                InventoryAction.PICKUP_ALL, -1);
        Bukkit.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    /**
     * The result has the form "title|name" for the top-inventory slot, with "null" when that slot
     * is empty. The name has its colour codes stripped, but the title keeps them.
     */
    private static String shown(Player player, int slot) {
        ItemStack item = player.getOpenInventory().getTopInventory().getItem(slot);
        return player.getOpenInventory().getTitle() + "|" + (item == null ? null : ChatColor.stripColor(item.getItemMeta().getDisplayName()));
    }

    @Test
    public void leftClicksOnButtonsRunTheirFlagsAndNoClickTakesAnItem() {
        CraftPlayer steve = new CraftPlayer("Steve", new Location(null, 0, 64, 0));
        // Every player lookup by name returns Steve, whatever the name.
        CraftServer server = new CraftServer() {
            @Override
            public Player getPlayerExact(String name) {
                return steve;
            }
        };
        Bukkit.setServer(server);
        JavaPlugin plugin = new JavaPlugin() {
        };
        plugin.init(server, "MenuTest", null, null);
        try {
            // TWO_LINE gives 18 top slots and ONE_LINE gives 9, so raw slot 20 in the parent is in
            // the player's own inventory.
            Menu parent = new Menu(plugin, "&aMain", MenuSize.TWO_LINE);
            Menu child = new Menu(plugin, "Sub", MenuSize.ONE_LINE);
            parent.setChild(child);
            child.setParent(parent);
            // A one-element array lets the anonymous button increment a count that lives in this
            // method.
            int[] clicks = {0};
            // The {player} placeholder in the button name is replaced when the menu opens, which
            // is why the first view shows "Hi Steve".
            parent.setButton(0, new Button(named("&eHi {player}")) {
                @Override
                public void onClick(ClickResult result) {
                    // setItem together with setUpdate(true) redraws the slot at once, so the new
                    // name is visible without a tick.
                    setItem(named("Hi " + ++clicks[0]));
                    result.setUpdate(true);
                }
            }).setButton(1, flag("Close", ClickResult::setClose)).setButton(9, flag("Next", ClickResult::setForward));
            child.setButton(8, flag("Back", ClickResult::setBack));

            parent.open(steve);
            assertEquals("§aMain|Hi Steve", shown(steve, 0));
            assertTrue(click(steve, 0, ClickType.LEFT));
            assertEquals("§aMain|Hi 1", shown(steve, 0));
            // Other kinds of click, an empty slot and the player's own inventory do nothing.
            for (ClickType type : new ClickType[] {ClickType.RIGHT, ClickType.SHIFT_LEFT, ClickType.NUMBER_KEY}) {
                // Right, shift and number-key clicks are cancelled on all three buttons without
                // running them. The later ticks show that no close or forward took effect.
                assertTrue(click(steve, 0, type) && click(steve, 1, type) && click(steve, 9, type));
            }
            // An empty menu slot and a slot in the player's inventory are also cancelled, so no
            // click in this menu can take an item.
            assertTrue(click(steve, 5, ClickType.LEFT) && click(steve, 20, ClickType.LEFT));
            server.getScheduler().tick();
            server.getScheduler().tick();
            server.getScheduler().tick();
            assertEquals("§aMain|Hi 1", shown(steve, 0));

            // The forward switch is deferred: after two ticks the parent is still shown, and the
            // child appears only after the third.
            assertTrue(click(steve, 9, ClickType.LEFT));
            server.getScheduler().tick();
            server.getScheduler().tick();
            assertEquals("§aMain|Hi 1", shown(steve, 0));
            server.getScheduler().tick();
            assertEquals("Sub|Back", shown(steve, 8));
            // Back follows the same three-tick delay before the parent returns.
            assertTrue(click(steve, 8, ClickType.LEFT));
            server.getScheduler().tick();
            server.getScheduler().tick();
            assertEquals("Sub|Back", shown(steve, 8));
            server.getScheduler().tick();
            assertEquals("§aMain|Hi 1", shown(steve, 0));

            // Close leaves the menu visible right after the click and shows the player's own
            // crafting view one tick later.
            assertTrue(click(steve, 1, ClickType.LEFT));
            assertEquals("§aMain|Close", shown(steve, 1));
            server.getScheduler().tick();
            assertEquals("Crafting|null", shown(steve, 1));
        } finally {
            // Removes this plugin's listeners so the menu does not handle events from later tests.
            HandlerList.unregisterAll(plugin);
        }
    }

    @Test
    public void buttonGridMovesStopAtItsEdges() {
        Button a = new Button();
        Button b = new Button();
        // An 18-slot grid has two rows of 9, as moveDown(0) landing on 9 shows. Moving up or left
        // from 0 and right or down from 17 leaves both buttons in place.
        ButtonGrid grid = new ButtonGrid(18).setButton(0, a).setButton(17, b);
        grid.moveUp(0).moveLeft(0).moveRight(17).moveDown(17);
        assertSame(a, grid.getButton(0));
        assertSame(b, grid.getButton(17));
        grid.moveDown(0);
        assertNull(grid.getButton(0));
        assertSame(a, grid.getButton(9));
        // The button a is moved back up from 9 to 0, and b moves left from 17 to 16.
        grid.moveLeft(9).moveRight(8).moveUp(9).moveLeft(17);
        assertSame(a, grid.getButton(0));
        assertSame(b, grid.getButton(16));
    }

    @Test
    public void numericArgumentResolvesOneTwoCustomOrRefuses() {
        String[] args = {"1", "2", "7"};
        Class<?>[] types = {NumericArgument.One.class, NumericArgument.Two.class, NumericArgument.Custom.class};
        for (int i = 0; i < 3; i++) {
            // "1" resolves to One, "2" to Two and any other number to Custom, and each keeps the
            // parsed value.
            NumericArgument argument = NumericArgument.resolver().getContext(new BukkitCommandExecutionContext(Collections.singletonList(args[i])));
            assertEquals(types[i], argument.getClass());
            assertEquals(Integer.valueOf(args[i]), argument.getValue());
        }
        try {
            // Input that is not a number is rejected with MUST_BE_A_NUMBER instead of resolving.
            NumericArgument.resolver().getContext(new BukkitCommandExecutionContext(Collections.singletonList("x")));
            throw new AssertionError("x resolved");
        } catch (InvalidCommandArgument e) {
            assertEquals(MessageKeys.MUST_BE_A_NUMBER, e.getMessageKey());
        }
    }

    @Test
    public void versionRequirement112HoldsOnA112Server() {
        Bukkit.setServer(new CraftServer());
        assertTrue(new VersionRequirement112().isSupported());
    }
}
