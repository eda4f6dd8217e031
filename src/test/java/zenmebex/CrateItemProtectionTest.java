package zenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CrateItemProtectionTest {

    /**
     * Give-command item spec: material, amount, a colour-coded name and a lore line. Underscores
     * stand for spaces, as the shown name "Common Key" in the inventory line of
     * leftClickOnAKeyCrateOpensItsPreview confirms.
     */
    private static final String KEY = "TRIPWIRE_HOOK 1 &aCommon_Key &7Opens_the_Common_Crate";
    private static final String REFUSED = "[event] InventoryClickEvent cancelled=true";
    private static final String PASSED = "[event] InventoryClickEvent cancelled=false";
    /** A held key would preview its crate wherever the player clicks. */
    private static final String HOLD_STICK = "slot Steve 36 number 1";

    /**
     * The location matches the chest that run places at 0 64 5, so that block counts as the common
     * crate.
     */
    private static StandInServer server() throws IOException {
        return new StandInServer().write("location.yml", "common:\n- world=world,x=0.0,y=64.0,z=5.0\n");
    }

    /** Steve holds a key in hotbar slot 0 and a stick in slot 1; only player, event and inv lines. */
    private static String run(StandInServer server, String... lines) throws Exception {
        // The setup order decides the slots: the key lands in hotbar slot 0 and the stick in slot
        // 1, and every raw slot number in the tests depends on that.
        List<String> all = new ArrayList<>();
        all.add("join Steve");
        all.add("block 0 64 5 CHEST");
        all.add("give Steve " + KEY);
        all.add("give Steve STICK 1");
        for (String line : lines) all.add(line);
        StringBuilder b = new StringBuilder();
        for (String line : server.run(all.toArray(new String[0])).split("\n")) {
            // Console, packet and other players' lines are dropped so they cannot break up the
            // consecutive sequences that assertLines looks for.
            if (line.matches("\\[(Steve|event|inv Steve|error)\\].*")) b.append(line).append('\n');
        }
        return b.toString();
    }

    private static void assertLines(String out, String... lines) {
        // Joining with newlines turns the expected lines into one substring, so they must appear
        // adjacent and in order. On failure the whole output is shown.
        assertTrue(out, out.contains(String.join("\n", lines)));
    }

    @Test
    public void noClickMovesAnythingInAnAnimation() throws Exception {
        // The right click starts an opening with the held key. The four later clicks (plain,
        // shift, another slot, number key) each expect one REFUSED, and the final inv line shows
        // the animation inventory still open.
        String out = run(server(), "click Steve right 0 64 5", "slot Steve 13", "slot Steve 13 shift",
                "slot Steve 55", "slot Steve 0 number 1", "inv Steve");
        assertLines(out, REFUSED, REFUSED, REFUSED, REFUSED, "[inv Steve] CHEST \"Common Crate\"");
        // CURSOR would show an item picked up onto the cursor, and any PASSED click would mean
        // something moved during the animation.
        assertFalse(out, out.contains("CURSOR") || out.contains(PASSED));
    }

    @Test
    public void craftingWithACrateItemIsRefusedEvenWhereCrateClicksAreAllowed() throws Exception {
        // With crafting-allowed on, moving the key in a workbench is allowed, but the craft itself
        // is still refused. In the workbench view, raw 37 and 38 are hotbar slots 0 and 1 (10
        // table slots plus 27 main slots come first). The key goes into grid slot 1 and the craft
        // is refused; the key goes back, the stick goes into slot 1, and the craft passes.
        StandInServer server = server().write("config.yml", "crafting-allowed: true\n");
        String out = run(server, "open Steve WORKBENCH", "slot Steve 37", "slot Steve 1", "craft Steve",
                "slot Steve 1", "slot Steve 37", "slot Steve 38", "slot Steve 1", "craft Steve");
        assertLines(out, PASSED, PASSED, "[Steve] Common Crate cannot be used for crafting.",
                "[event] CraftItemEvent cancelled=true", PASSED, PASSED, PASSED, PASSED, "[event] CraftItemEvent cancelled=false");
    }

    @Test
    public void crateItemsAreRefusedInCraftingInventoriesAndHotbarSwaps() throws Exception {
        // In a furnace view, raw 30 is hotbar slot 0 (3 furnace slots plus 27 main slots come
        // first). Clicking the key there is refused with the crafting message, while the stick at
        // 31 passes. In the chest, a number-0 swap pulls the key into the chest and is refused,
        // while the number-1 swap with the stick and a plain click on the key at 54 both pass.
        String out = run(server(), "open Steve FURNACE", "slot Steve 30", "slot Steve 31", "close Steve",
                "open Steve CHEST", "slot Steve 0 number 0", "slot Steve 0 number 1", "slot Steve 54");
        assertLines(out, "[Steve] Common Crate cannot be used for crafting.", REFUSED, PASSED,
                "[Steve] You cannot do that with a crate item.", REFUSED, PASSED, PASSED);
    }

    @Test
    public void creativeClicksOnCrateItemsCloseTheInventory() throws Exception {
        // In creative mode, the stick and an empty chest slot pass, but clicking the key at 54 is
        // refused and the chest is closed. That is why the final inventory is the player's own
        // crafting view.
        String out = run(server(), "gamemode Steve CREATIVE", "open Steve CHEST", "slot Steve 55", "slot Steve 0",
                "slot Steve 54", "inv Steve");
        assertLines(out, PASSED, PASSED, "[Steve] Crate items cannot be used in creative mode.", REFUSED,
                "[inv Steve] CRAFTING \"Crafting\"");
    }

    @Test
    public void shulkerBoxesRefuseCrateItemsWhileTheOptionIsOn() throws Exception {
        // A shulker box has 27 slots, so raw 54 and 55 are the key and the stick. The number-0
        // swap of the key into box slot 2 prints both messages and is refused once. The two move
        // lines emit inventory-move events for the key and then the stick.
        String[] lines = {"open Steve SHULKER_BOX", "slot Steve 54", "slot Steve 55", "slot Steve 2 number 0",
                "move SHULKER_BOX " + KEY, "move SHULKER_BOX STICK"};
        String message = "[Steve] Crate items cannot be put into shulker boxes.";
        assertLines(run(server(), lines), message, REFUSED, PASSED, message, "[Steve] You cannot do that with a crate item.", REFUSED,
                "[event] InventoryMoveItemEvent cancelled=true", "[event] InventoryMoveItemEvent cancelled=false");
        // With the shulker option off, the same script must show the two clicks passing and no
        // shulker message or cancelled move.
        String off = run(server().write("config.yml", "shulker: false\n"), lines);
        assertLines(off, PASSED, PASSED);
        assertFalse(off, off.contains("shulker") || off.contains("MoveItemEvent cancelled=true"));
    }

    @Test
    public void itemFramesRefuseCrateItems() throws Exception {
        // Steve's held item is the key, so his frame interaction is cancelled. Alex holds only a
        // stick and is let through.
        String out = run(server(), "frame Steve", "join Alex", "give Alex STICK 1", "frame Alex");
        assertLines(out, "[Steve] Crate items cannot be put into item frames.",
                "[event] PlayerInteractEntityEvent cancelled=true", "[event] PlayerInteractEntityEvent cancelled=false");
    }

    @Test
    public void leftClickOnAKeyCrateOpensItsPreview() throws Exception {
        // The path is relative to the working directory, so the test expects to run from the
        // project root and reuses the shipped crate file as a base.
        String crates = new String(Files.readAllBytes(Paths.get("src/main/resources/crate.yml")), "UTF-8");
        // Two rows give an 18-slot preview, so the player's slots run from 18 to 53 and raw 54
        // does not exist. The five clicks on the preview and player slots expect four REFUSED
        // lines, two crate-item messages and a "no such slot" error for 54.
        String out = run(server().write("crates/crate.yml", crates.replace("rows: 1", "rows: 2")), HOLD_STICK,
                "click Steve left 0 64 5", "inv Steve", "slot Steve 1", "slot Steve 0 shift", "slot Steve 1 number 0",
                "slot Steve 53", "slot Steve 54", "close Steve", "inv Steve");
        String message = "[Steve] You cannot do that with a crate item.";
        String items = "[inv Steve] PLAYER 0=STICKx1 1=TRIPWIRE_HOOKx1\"Common Key\"";
        // The left click is itself cancelled while the preview opens. Each inv command prints the
        // top inventory and then the player inventory. Both player lines must be identical, so
        // nothing moved either way.
        assertLines(out, PASSED, "[event] PlayerInteractEvent cancelled=true",
                "[inv Steve] CHEST \"Common Crate\" 0=DIAMONDx1 1=IRON_INGOTx8 2=GOLD_INGOTx4", items, REFUSED, message,
                REFUSED, message, REFUSED, REFUSED, "[error] slot Steve 54: java.lang.IllegalArgumentException: no such slot",
                "[inv Steve] CRAFTING \"Crafting\"", items);

        // With the crate disabled, the same left click leaves the player in their own crafting
        // view instead of a preview.
        StandInServer disabled = server().write("crates/crate.yml", crates.replace("enabled: true", "enabled: false"));
        assertTrue(run(disabled, HOLD_STICK, "click Steve left 0 64 5", "inv Steve").contains("[inv Steve] CRAFTING"));
    }

    @Test
    public void anAdventureSwingAtTheCrateOpensItsPreview() throws Exception {
        // Steve is placed at 0.5 64 2.5 with yaw 0 and pitch 20, which faces him toward the chest
        // at z 5 and slightly down. He swings once in survival and once in adventure mode.
        String out = run(server(), HOLD_STICK, "tp Steve 0.5 64 2.5 0 20", "swing Steve", "inv Steve", "gamemode Steve ADVENTURE",
                "swing Steve", "inv Steve");
        // Each inv command prints two tagged lines (top and player inventory), so two commands
        // give five pieces. Pieces 1 and 3 are the top inventories after each swing: only the
        // adventure swing opens the preview.
        String[] inv = out.split("\\[inv Steve\\] ");
        assertEquals(out, 5, inv.length);
        assertTrue(out, inv[1].startsWith("CRAFTING") && inv[3].startsWith("CHEST \"Common Crate\" 0=DIAMONDx1"));
    }
}
