/*
 * Checks holograms on crate blocks, what an opening shows and plays to the world, the entity
 * stored in a spawn egg item, and the economy hook with and without Vault. The first two tests use
 * servers built by CrateOpeningTest, and the others build CraftBukkit objects directly.
 */
package zenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanlemex.crate.zenmebex.CorePlugin;

import java.io.File;

import net.milkbowl.vault.Vault;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.junit.Test;

public class CrateHostsTest {

    @Test
    public void everyCrateBlockHasOneHologramAlsoAfterAWorldLoad() throws Exception {
        // Lists the holograms, loads the nether world, then lists them again.
        String out = CrateOpeningTest.server("--holograms").run("holograms", "loadworld nether", "holograms");

        // The world crate's hologram must appear once before the reload line and once after it,
        // followed by the nether crate's hologram and then the plug-in disable, with nothing in
        // between.
        String worldHologram = "[hologram] world,0.5,65.5,5.5 Gold | Gold Crate\n";
        assertTrue(out, out.contains(worldHologram + "[zenmebex] The plugin has been reloaded.\n"
                + worldHologram + "[hologram] nether,1.5,71.5,1.5 Gold | Gold Crate\n[server] Disabled zenmebex"));
    }

    /** Without HolographicDisplays: no hologram, and crates open with lids, effects and prizes. */
    @Test
    public void anOpeningShowsItsLidToTheWorldAndRunsItsEffects() throws Exception {
        // Alex opens the gold crate at 0,64,5 and Steve opens the iron crate at 3,64,5. Then 100
        // ticks run before Steve's inventory and the hologram list are printed.
        String out = CrateOpeningTest.server().run("join Steve", "join Alex", "block 0 64 5 CHEST", "block 3 64 5 CHEST",
                "tick 20", "give Alex TRIPWIRE_HOOK 1 &6Gold_Key gold", "click Alex right 0 64 5",
                "give Steve TRIPWIRE_HOOK 1 &7Iron_Key iron", "click Steve right 3 64 5", "tick 100", "inv Steve", "holograms");

        for (String player : new String[] {"Steve", "Alex"}) {
            // Both players, including Steve at the other crate, must receive the lid packet for
            // Alex's chest with value 1 before value 0, that is, opened before closed.
            String lid = "[packet " + player + "] PacketPlayOutBlockAction 0,64,5 block=CHEST action=1 value=";
            assertTrue(out, out.contains(lid + "1") && out.indexOf(lid + "1") < out.indexOf(lid + "0"));
        }
        assertTrue(out, out.contains("[world] particle FLAME at 0,64,5\n"));
        assertTrue(out, out.contains("[world] sound BLOCK_CHEST_OPEN at 0,64,5\n"));
        assertTrue(out, out.contains("[world] sound UI_BUTTON_CLICK at 0,64,5\n"));
        // The level-up sound is followed directly by a firework spawn at the same block.
        assertTrue(out, out.contains("[world] sound ENTITY_PLAYER_LEVELUP at 0,64,5\n[world] spawn FIREWORK at 0,64,5\n"));
        // Steve's iron prize lands in slot 0 as MONSTER_EGG with data 90.
        assertTrue(out, out.contains("[inv Steve] PLAYER 0=MONSTER_EGG:90x1\n"));
        // Without the hologram plug-in no hologram line appears, no item is named SPAWN EGG, and
        // no exception is printed.
        assertFalse(out, out.contains("[hologram]") || out.contains("SPAWN EGG") || out.contains("Exception"));
    }

    @Test
    public void monsterEggWithEntityId90IsAPigSpawnEgg() {
        Bukkit.setServer(new CraftServer());
        // Reads the entity id from the EntityTag compound of the converted item, which is where
        // the egg keeps its entity.
        assertEquals("pig", CraftItemStack.asNMSCopy(CompatItemHelper.createFromId("MONSTER_EGG", (short) 90))
                .getTag().getCompound("EntityTag").getString("id"));
    }

    @Test
    public void economyChangesBalancesWithVaultAndReportsNotReadyWithout() {
        CraftPlayer steve = new CraftPlayer("Steve", new Location(null, 0, 0, 0));
        EconomyHook none = new EconomyHook(plugin(new CraftServer()));
        // Without Vault the hook is not ready, both transfers fail, and the balance reads -1.
        assertFalse(none.isReady() || none.deposit(steve, 5) || none.withdraw(steve, 5));
        assertEquals(-1, none.getBalance(steve), 0);

        CraftServer server = new CraftServer();
        Vault vault = new Vault();
        // Vault is initialised and enabled on the server before the hook is created.
        vault.init(server, "Vault", new File("target/Vault"), null);
        server.getPluginManager().enablePlugin(vault);
        EconomyHook hook = new EconomyHook(plugin(server));
        assertTrue(hook.isReady());
        // Depositing 10 and withdrawing 4 leaves 6, so withdrawing 7 fails and the balance stays
        // 6.
        assertTrue(hook.deposit(steve, 10) && hook.withdraw(steve, 4));
        assertFalse(hook.withdraw(steve, 7));
        assertEquals(6, hook.getBalance(steve), 0);
    }

    private static CorePlugin plugin(CraftServer server) {
        // The plug-in is only initialised on the given server, not enabled, with its data folder
        // under target.
        CorePlugin plugin = new CorePlugin();
        plugin.init(server, "zenmebex", new File("target/zenmebex"), null);
        return plugin;
    }
}
