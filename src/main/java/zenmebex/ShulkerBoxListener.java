/*
 * Keeps crate items out of shulker boxes. Automated moves into a shulker box are cancelled when
 * the moved item is a crate; while a shulker box inventory is open, every number-key hotbar swap
 * and any click on a crate item is cancelled, and the clicking player has their inventory
 * refreshed and is told why.
 */
package zenmebex;

import com.lanlemex.crate.api.CrateAPI;
import com.lanlemex.crate.api.crate.CrateRegistrar;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.crate.zenmebex.CorePlugin;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryType;

/**
 * Ensure crates aren't put into Shulker Boxes.
 */
@ListenerOption("shulker")
public class ShulkerBoxListener implements Listener {

    @EventHandler(priority = EventPriority.NORMAL)
    public void onInventoryMove(InventoryMoveItemEvent e) {
        // Only the destination is checked, so moving a crate out of a shulker box is allowed.
        if (e.getDestination().getType() != InventoryType.SHULKER_BOX) {
            return;
        }

        CrateRegistrar crateRegistrar = CorePlugin.getPlugin().getCrateRegistrar();
        if (crateRegistrar.isCrate(e.getItem())) {
            e.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onInventoryClick(InventoryClickEvent e) {
        CrateRegistrar crateRegistrar = CorePlugin.getPlugin().getCrateRegistrar();
        HumanEntity humanEntity = e.getWhoClicked();
        Player player = humanEntity instanceof Player ? (Player) humanEntity : null;
        // getInventory is the top inventory of the open view, so this also covers clicks in the
        // player's own inventory while a shulker box is open.
        if (e.getInventory().getType() != InventoryType.SHULKER_BOX) {
            return;
        }

        // Hot bar switch crate
        if (e.getClick() == ClickType.NUMBER_KEY) {
            // Cancelled whatever the item, because the crate may sit in the hotbar slot, which
            // getCurrentItem does not show.
            e.setCancelled(true);

            if (player != null) {
                // Refreshes the player's inventory through CrateItemUtil with delay argument 0,
                // after the cancelled click.
                CrateItemUtil.updateInventory(player, 0L);
                Messenger.tell(player, CrateAPI.getMessage("core.invalid_action_shulker"));
            }
        }

        // Regular crate items
        if (crateRegistrar.isCrate(e.getCurrentItem())) {
            // A number-key press on a crate item matches both checks, so the player gets the
            // message twice.
            e.setCancelled(true);

            if (player != null) {
                CrateItemUtil.updateInventory(player, 0L);
                Messenger.tell(player, CrateAPI.getMessage("core.invalid_action_shulker"));
            }
        }
    }
}
