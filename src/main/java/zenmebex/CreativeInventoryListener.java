package zenmebex;

import com.lanlemex.crate.api.CrateAPI;
import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.crate.zenmebex.CorePlugin;

import org.bukkit.GameMode;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * In creative mode, cancels any click involving a crate by closing the user's inventory and prints
 * a message saying the action is forbidden in creative mode.
 */
public class CreativeInventoryListener implements Listener {

    /**
     * Runs at HIGH priority, so MONITOR listeners see the cancellation.
     */
    @EventHandler(priority = EventPriority.HIGH)
    void onCreativeInventoryClick(InventoryClickEvent event) {

        // Every click is logged at debug level, before any of the filters below.
        Messenger.debug(String.format("Action: %s, Click: %s, Item: %s, Cursor: %s, SlotType: %s, Slot: %d",
                event.getAction(), event.getClick(), event.getCurrentItem(), event.getCursor(), event.getSlotType(), event.getSlot()));

        ItemStack itemStack = event.getCurrentItem();
        ItemStack cursorItem = event.getCursor();
        HumanEntity whoClicked = event.getWhoClicked();
        // Ignore non-creative mode
        if (((Player) whoClicked).getGameMode() != GameMode.CREATIVE) return;

        // Ignore the event if it is not a crate.
        Crate crate = CrateAPI.getCrateRegistrar().getCrate(itemStack);
        // The cursor is checked too, so placing a held crate is caught as well as picking one up.
        Crate cursorCrate = CrateAPI.getCrateRegistrar().getCrate(cursorItem);
        // && binds tighter than ||. The click passes when the restriction is off, or when neither
        // the slot nor the cursor holds a crate.
        if (!Config.getInstance().isCreativeModeRestricted() || crate == null && cursorCrate == null) return;

        // The click is cancelled before the inventory is closed and the player told.
        event.setCancelled(true);
        // respond
        whoClicked.closeInventory();
        Messenger.tell(whoClicked, MessageFormatter.format(CorePlugin.getPlugin().getMessage("core.invalid_action_creative")));
    }


}
