package zenmebex;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class CrateOpeningTest {

    /**
     * The gold reward runs a console command with {player} and sends a colour-coded message. iron
     * and box have no animation, so their rewards are given straight away.
     */
    static final String CRATES = "gold:\n  type: KEY\n  animation: CSGO\n  displayName: '&6Gold Crate'\n"
            + "  key: {item: TRIPWIRE_HOOK, name: '&6Gold Key', lore: [gold]}\n"
            + "  reward: {rewards: ['[item] DIAMOND 1 [chance] 100 [cmd] say {player} won [msg] &aYou won!']}\n"
            + "  holographic: ['&6Gold', '{crate}']\n"
            + "  effect: {onOpenEffects: BLOCK_CHEST_OPEN, dormantEffects: FLAME, dormantRoulette: UI_BUTTON_CLICK,"
            + " onRouletteEnd: 'ENTITY_PLAYER_LEVELUP, FIREWORK'}\n"
            + "iron:\n  type: KEY\n  animation: NONE\n  displayName: '&7Iron Crate'\n"
            + "  key: {item: TRIPWIRE_HOOK, name: '&7Iron Key', lore: [iron]}\n"
            + "  reward: {rewards: ['[item] MONSTER_EGG:90 1 [chance] 100']}\n"
            + "box:\n  type: MYSTERY\n  animation: NONE\n  displayName: '&dBox'\n"
            + "  item: {item: ENDER_CHEST, name: '&dBox', lore: [box]}\n"
            + "  reward: {rewards: ['[item] EMERALD 2 [chance] 100']}\n";

    /** gold at 0 64 5 (and in the world nether), iron at 3 64 5. */
    static StandInServer server(String... options) throws IOException {
        return new StandInServer(options).write("crates/crate.yml", CRATES).write("location.yml",
                "gold:\n- world=world,x=0.0,y=64.0,z=5.0\n- world=nether,x=1.0,y=70.0,z=1.0\n"
                        + "iron:\n- world=world,x=3.0,y=64.0,z=5.0\n");
    }

    @Test
    public void survivalKeyOpensItsCrateBlockOnceThenTheCooldownRefuses() throws Exception {
        // Two gold keys are given so that a second opening would be possible if the cooldown
        // allowed it. The 100 ticks let the CSGO animation finish before the inventory is read.
        String out = server().run("join Steve", "block 0 64 5 CHEST", "give Steve TRIPWIRE_HOOK 2 &6Gold_Key gold",
                "click Steve right 0 64 5", "tick 100", "inv Steve", "close Steve", "click Steve right 0 64 5", "inv Steve");

        // Block action 1 on a chest carries the number of viewers, so value 1 then value 0 shows
        // the lid opening and later closing for Steve.
        assertTrue(out, out.contains("[packet Steve] PacketPlayOutBlockAction 0,64,5 block=CHEST action=1 value=1"));
        assertTrue(out, out.contains("[packet Steve] PacketPlayOutBlockAction 0,64,5 block=CHEST action=1 value=0"));
        assertTrue(out, out.contains("[console] /say Steve won\n[Steve] You won!\n"));
        // The wait time is printed with two decimals, for example "Please wait 4.95 seconds".
        assertTrue(out, out.matches("(?s).*\\[Steve] Please wait \\d\\.\\d\\d seconds before opening another crate\\.\n.*"));
        // One key used by the opening, none by the refused second try.
        String inventory = "[inv Steve] PLAYER 0=TRIPWIRE_HOOKx1\"Gold Key\" 1=DIAMONDx1\n";
        // The inventory line appears twice, after the opening and after the refused try. This
        // proves the refusal used no key and gave no second diamond.
        assertTrue(out, out.indexOf(inventory) != out.lastIndexOf(inventory));
    }

    @Test
    public void creativeOpeningFindsTheMatchingKeyAnywhereInTheInventory() throws Exception {
        // In creative mode, Steve holds stone when he clicks, so the first click is refused. The
        // key given afterwards sits in another slot, yet the second click opens the crate and uses
        // that key.
        String out = server().run("join Steve", "block 0 64 5 CHEST", "gamemode Steve CREATIVE", "give Steve STONE",
                "click Steve right 0 64 5", "give Steve TRIPWIRE_HOOK 1 &6Gold_Key gold", "click Steve right 0 64 5",
                "tick 100", "inv Steve");

        assertTrue(out, out.contains("[Steve] This block needs one of these crates: gold\n"));
        assertTrue(out, out.contains("[console] /say Steve won\n"));
        assertTrue(out, out.contains("[inv Steve] PLAYER 0=STONEx1 1=DIAMONDx1\n"));
    }

    @Test
    public void refusalsWithoutKeyWithAnotherCratesKeyAndWithAFullInventoryOpenNothing() throws Exception {
        // Three refusals in a row: no key at gold, the iron key at gold, and the iron key at iron
        // with a full inventory. The 2240 stone is exactly 35 stacks of 64, which fills every slot
        // except the key's slot 0 of 36.
        String out = server().run("join Steve", "block 0 64 5 CHEST", "block 3 64 5 CHEST", "click Steve right 0 64 5",
                "give Steve TRIPWIRE_HOOK 1 &7Iron_Key iron", "click Steve right 0 64 5",
                "give Steve STONE 2240", "click Steve right 3 64 5", "tick 100");

        assertTrue(out, out.contains("[Steve] This block needs one of these crates: gold\n"));
        assertTrue(out, out.contains("[Steve] You cannot use Iron Crate here.\n"));
        assertTrue(out, out.contains("[Steve] Your inventory is full. Make some space before opening a crate.\n"));
        // No block-action packet and no "received" line means none of the three refusals started
        // an opening.
        assertFalse(out, out.contains("[packet"));
        assertFalse(out, out.contains("received"));
    }

    /**
     * Left click previews a key crate; right and left click open a held mystery crate, once at its
     * own block, and no other held item opens it there.
     */
    @Test
    public void mysteryCrateOpensFromTheHandAndLeftClickPreviewsAKeyCrate() throws Exception {
        // A cooldown of 0 lets the repeated openings go through. location.yml is replaced so that
        // the box crate has a block at 6 64 5.
        String out = server().write("config.yml", "cooldown: 0\n").write("location.yml",
                "gold:\n- world=world,x=0.0,y=64.0,z=5.0\nbox:\n- world=world,x=6.0,y=64.0,z=5.0\n")
                .run("join Steve", "block 0 64 5 CHEST", "block 6 64 5 CHEST",
                "click Steve left 0 64 5", "inv Steve", "close Steve", "give Steve ENDER_CHEST 4 &dBox box",
                "click Steve right", "click Steve left", "click Steve right 6 64 5", "inv Steve",
                "join Alex", "give Alex STONE", "click Alex right 6 64 5", "inv Alex");

        assertTrue(out, out.contains("[inv Steve] CHEST \"Gold Crate\" 0=DIAMONDx1\n"));
        // Four box items and three openings (right click in air, left click in air, right click on
        // the box block) leave one box and 3 × 2 = 6 emeralds.
        assertTrue(out, out.contains("[inv Steve] PLAYER 0=ENDER_CHESTx1\"Box\" 1=EMERALDx6\n"));
        // Alex's stone at the box block opens nothing, so his inventory is unchanged.
        assertTrue(out, out.contains("[inv Alex] PLAYER 0=STONEx1\n"));
    }

    @Test
    public void cooldownRunsFromTheFirstTryAndIsNotExtendedByRefusals() throws Exception {
        // A bare plugin on a fresh CraftServer is enough for the tracker, without the script
        // runner.
        JavaPlugin plugin = new JavaPlugin() { };
        plugin.init(new CraftServer(), "test", new File("target"), null);
        CraftPlayer steve = new CraftPlayer("Steve", new Location(null, 0, 0, 0));
        // The cooldown is 2000 ms. The first call starts the timer and returns false. At 100 ms
        // the call returns true. At about 2050 ms it returns false, which would not happen if the
        // check at 100 ms had restarted the timer, since only 1950 ms would have passed since
        // then.
        CooldownTracker tracker = new CooldownTracker(plugin, "wait {cooldown}", 2000);

        assertFalse(tracker.isOnCooldown(steve));
        Thread.sleep(100);
        assertTrue(tracker.isOnCooldown(steve));
        Thread.sleep(1950);
        assertFalse(tracker.isOnCooldown(steve));
        // With a zero cooldown, neither a first nor an immediate second call reports a cooldown.
        CooldownTracker none = new CooldownTracker(plugin, "", 0);
        assertFalse(none.isOnCooldown(steve) || none.isOnCooldown(steve));
    }
}
