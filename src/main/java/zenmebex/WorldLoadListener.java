package zenmebex;

import com.lanlemex.crate.api.CrateAPI;
import com.lanlemex.crate.api.util.Messenger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldLoadEvent;

/**
 * BlockCrate location management.
 * <p>
 * Reloads the block crates when a world is loaded.
 */
public class WorldLoadListener implements Listener {

    /**
     * Every world load reloads all block crates and logs the message again, once per world.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onWorldLoad(WorldLoadEvent e) {
        // The cast requires the registrar to be a BlockCrates instance.
        BlockCrates blockCrates = (BlockCrates) CrateAPI.getBlockCrateRegistrar();
        Messenger.info("The plugin has been reloaded.");
        blockCrates.reload();
    }
}
