/*
 * Cancels a craft when any slot of the crafting grid holds a registered crate item, reporting it
 * through denyAction with the core.invalid_crate_craft key and resyncing the player's inventory.
 * Clicks by non-player entities are ignored.
 */
package zenmebex;

import com.lanlemex.crate.api.CrateAPI;
import com.lanlemex.crate.api.crate.Crate;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class CraftingCrateListener extends BaseCrateListener {

    @EventHandler
    public void onCraftItem(CraftItemEvent event) {
        CraftingInventory inventory = event.getInventory();
        HumanEntity whoClicked = event.getWhoClicked();
        ItemStack[] itemStacks = inventory.getMatrix();
        if (whoClicked instanceof Player) {
            Player player = (Player) whoClicked;
            // denyAction and the inventory update run once per crate slot, so two crates in the
            // grid trigger them twice.
            for (int i = 0; i < itemStacks.length; i++) {
                Crate crate = CrateAPI.getCrateRegistrar().getCrate(itemStacks[i]);
                if (crate == null) {
                    continue;
                }
                denyAction(event, whoClicked, "core.invalid_crate_craft", crate);
                if (player != null) CrateItemUtil.updateInventory(player);
                event.setCancelled(true);
            }
        }
    }
}
