/*
 * Translates Bukkit interact events on crate items or crate blocks into CrateInteractEvents.
 * onPlayerInteract finds a crate held in the event's item and the first crate registered at the
 * clicked block, drops physical, some off-hand, non-crate and blockless cases, maps the Bukkit
 * click to LEFT_CLICK or RIGHT_CLICK, resolves that by crate type into OPEN or PREVIEW, fires the
 * new event and then cancels the original.
 */
package zenmebex;

import com.lanlemex.crate.api.CrateAPI;
import com.lanlemex.crate.api.crate.BlockCrateRegistrar;
import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.CrateAction;
import com.lanlemex.crate.api.crate.CrateRegistrar;
import com.lanlemex.crate.api.event.CrateInteractEvent;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.crate.zenmebex.CorePlugin;
import com.lanlemex.nms.server.NMSVersion;
import com.lanlemex.util.Mat;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class CrateInteractListener implements Listener {

    /**
     * Air and block clicks of the same button map to one crate action; any other Bukkit action,
     * that is PHYSICAL, gives null.
     */
    private CrateAction toCrateAction(Action action) {
        switch (action) {
            case LEFT_CLICK_AIR:
            case LEFT_CLICK_BLOCK:
                return CrateAction.LEFT_CLICK;
            case RIGHT_CLICK_AIR:
            case RIGHT_CLICK_BLOCK:
                return CrateAction.RIGHT_CLICK;
        }
        return null;
    }

    /**
     * Right click opens both KEY and MYSTERY crates; left click previews a KEY crate but opens a
     * MYSTERY crate. Any other crate type gives null, and that null is passed into the
     * CrateInteractEvent as is.
     */
    private CrateAction resolveAction(CrateAction action, Crate crate) {
        switch (action) {
            case RIGHT_CLICK:
                switch (crate.getType()) {
                    case KEY:
                        return CrateAction.OPEN;
                    case MYSTERY:
                        return CrateAction.OPEN;
                }
                break;
            case LEFT_CLICK:
                switch (crate.getType()) {
                    case KEY:
                        return CrateAction.PREVIEW;
                    case MYSTERY:
                        return CrateAction.OPEN;
                }
                break;
        }
        return null;
    }

    /**
     * Runs after lower-priority listeners, so the cancelled state tested here and at the end
     * reflects their decisions.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerInteract(PlayerInteractEvent event) {
        final Player player = event.getPlayer();

        // By Java precedence this reads (cancelled and LEFT_CLICK_AIR) or RIGHT_CLICK_AIR, so
        // every right-click-air event is un-cancelled; this lets the final check fire the crate
        // event for air clicks.
        if (event.isCancelled() && event.getAction() == Action.LEFT_CLICK_AIR
                || event.getAction() == Action.RIGHT_CLICK_AIR) {
            event.setCancelled(false); // force
        }

        // PHYSICAL actions, such as stepping on a pressure plate, never reach the crate logic.
        if (event.getAction() == Action.PHYSICAL) {
            return;
        }

        // Only allow offhand crate if the mainhand is a blank item 1.9+
        ItemStack mainHandItem = CrateItemUtil.getMainHandItem(player);
        // 1.9+ and main hand item is not air and the event is not for the main hand
        if (VersionHandler.getNmsVersion().isHigherThanOrEqualTo(NMSVersion.V1_9_R1)
                && !Mat.from(mainHandItem.getType()).isAir()
                && CrateItemUtil.getHand(event) != EquipmentSlot.HAND) {
            return;
        }

        CrateRegistrar crateRegistrar = CorePlugin.getPlugin().getCrateRegistrar();
        BlockCrateRegistrar blockCrateRegistrar = CorePlugin.getPlugin().getBlockCrateRegistrar();
        Block block = event.getClickedBlock();
        // The held crate comes from the hand the event is for.
        Crate crate = crateRegistrar.getCrate(event.getItem());
        // Only the first crate registered at the clicked location is considered; air clicks have
        // no block, so blockCrate is null for them.
        Crate blockCrate = block != null ? blockCrateRegistrar.getFirstCrate(block.getLocation()) : null;
        Action action = event.getAction();

        // Ignore non-crates
        if (crate == null && blockCrate == null) {
            // Returns without cancelling, so other plugins keep their own handling of non-crate
            // clicks.
            return;
        }

        // Held crates other than block and key crates need a clicked crate block
        if (!isSpecialCrate(crate) && blockCrate == null) {
            // A held BlockCrate or KeyCrate may be used on air or any block, while every other
            // held crate needs blockCrate; an empty hand on a crate block passes because
            // blockCrate is set.
            return;
        }

        // if the player does not have enough space to receive the crate contents, don't allow opening.
        if (!CrateItemUtil.hasInventorySpace(player) && event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // Checked only for RIGHT_CLICK_BLOCK; the message is formatted with blockCrate, which
            // is null when a held special crate is right-clicked on a non-crate block.
            Messenger.tell(player, MessageFormatter.format(CrateAPI.getMessage("core.inventory_insufficient_space"), blockCrate, player));
            event.setCancelled(true);
            return;
        }

        CrateAction crateAction = toCrateAction(action);
        if(crateAction == null) {
            return;
        }

        // The held crate wins over the block crate for both the action and the event's crate; for
        // example, a left click with a KEY crate item on a MYSTERY crate block resolves to
        // PREVIEW.
        CrateAction interpretedCrateAction = resolveAction(crateAction, crate != null ? crate : blockCrate);

        // Create the new CrateInteractEvent.
        CrateInteractEvent ciEvent;
        // Without a clicked block the event carries no location; otherwise it carries the clicked
        // block's location.
        if (block == null) {
            ciEvent = new CrateInteractEvent(crate == null ? blockCrate : crate, player, interpretedCrateAction, action);
        } else {
            ciEvent = new CrateInteractEvent(crate == null ? blockCrate : crate, player, block.getLocation(), interpretedCrateAction, action);
        }

        // An original still cancelled here, such as a block click cancelled by a lower-priority
        // listener, fires nothing; otherwise the original is cancelled after firing so vanilla use
        // of the item or block does not follow.
        if(!event.isCancelled()) {
            // Fire the new CrateInteractEvent
            Bukkit.getServer().getPluginManager().callEvent(ciEvent);
            event.setCancelled(true);
        }
    }

    /**
     * False for null, since instanceof is false on a null reference.
     */
    private boolean isSpecialCrate(Crate crate) {
        return (crate != null && crate instanceof BlockCrate) || (crate instanceof KeyCrate);
    }

}
