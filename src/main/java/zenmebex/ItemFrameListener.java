/*
 * Blocks right-clicking an item frame while holding a registered crate item: the player gets the
 * core.invalid_action_frame message and the interaction is cancelled. Clicks on other entity
 * types, or made with a non-crate item, pass through unchanged.
 */
package zenmebex;

import com.lanlemex.crate.api.CrateAPI;
import com.lanlemex.crate.api.crate.CrateRegistrar;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.crate.zenmebex.CorePlugin;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

public class ItemFrameListener implements Listener {

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerInteractEntity(PlayerInteractEntityEvent event) {
        CrateRegistrar crateRegistrar = CorePlugin.getPlugin().getCrateRegistrar();
        Player player = event.getPlayer();
        if (event.getRightClicked().getType() == EntityType.ITEM_FRAME) {
            // Which hand's item is checked is decided by CrateItemUtil.getItemInHand, the same
            // helper the other crate listeners use.
            ItemStack itemStack = CrateItemUtil.getItemInHand(player);
            if (crateRegistrar.isCrate(itemStack)) {
                Messenger.tell(player, CrateAPI.getMessage("core.invalid_action_frame"));
                event.setCancelled(true);
            }
        }
    }
}
