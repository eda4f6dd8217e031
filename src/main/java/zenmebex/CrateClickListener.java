/*
 * Guards inventory clicks that involve crates. One handler blocks shift-clicks and hotbar moves or
 * swaps inside a previewable crate's preview inventory. The other blocks number-key swaps of a
 * crate item when the config disallows hotbar swaps. It also blocks clicks on a crate item inside
 * crafting-type inventories when crafting is disallowed. Both report through denyAction with a
 * message key and the crate.
 */
package zenmebex;

import com.lanlemex.crate.api.CrateAPI;
import com.lanlemex.crate.api.crate.Crate;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CrateClickListener extends BaseCrateListener {

    @EventHandler
    public void onCrateHolderClick(InventoryClickEvent event) {
        InventoryHolder inventoryHolder = event.getInventory().getHolder();
        InventoryAction action = event.getAction();
        HumanEntity whoClicked = event.getWhoClicked();
        if (inventoryHolder instanceof CrateInventoryHolder) {
            Crate crate = ((CrateInventoryHolder) inventoryHolder).getCrate();
            // Only previewable crates are guarded here; for other crates the click passes through.
            if (crate.isPreviewable()) {
                // These actions move items between the preview and the player's own inventory,
                // unlike a plain click.
                if (event.isShiftClick() ||
                        action == InventoryAction.HOTBAR_MOVE_AND_READD ||
                        action == InventoryAction.HOTBAR_SWAP) {
                    denyAction(event, whoClicked, "core.invalid_action", crate);
                }
            }
        }
    }

    @EventHandler
    public void onCrateItemClick(InventoryClickEvent event) {
        InventoryType inventoryType = event.getInventory().getType();
        HumanEntity whoClicked = event.getWhoClicked();
        ItemStack itemStack = event.getCurrentItem();
        InventoryAction action = event.getAction();

        Player player = null;
        if (whoClicked instanceof Player) {
            player = (Player) whoClicked;
        }

        // getHotbarButton is -1 unless a number key was pressed, in which case it is the hotbar
        // slot 0 to 8, used here as an index into the player's inventory contents.
        if (event.getHotbarButton() >= 0) {
            ItemStack hotbarItem = player.getInventory().getContents()[event.getHotbarButton()];
            Crate hotbarCrate = CrateAPI.getCrateRegistrar().getCrate(hotbarItem);
            if (hotbarCrate != null && !Config.getInstance().isHotbarSwapAllowed()) {
                denyAction(event, whoClicked, "core.invalid_action", hotbarCrate);
                if (player != null) CrateItemUtil.updateInventory(player);
                // Returning here skips the crafting check for this click.
                return;
            }
        }

        boolean isAllowedCrafting = Config.getInstance().isCraftingAllowed();
        Crate clickedCrate = CrateAPI.getCrateRegistrar().getCrate(itemStack);
        if (clickedCrate != null && !isAllowedCrafting) {
            // Outside anvils, brewing stands, enchanting tables, workbenches and furnaces, a crate
            // item may be clicked freely even with crafting disallowed.
            if (!isCraftingInventory(inventoryType)) {
                return;
            }

            denyAction(event, whoClicked, "core.invalid_crate_craft", clickedCrate);
            if (player != null) CrateItemUtil.updateInventory(player);
        }
    }

    private boolean isCraftingInventory(InventoryType inventoryType) {
        return inventoryType == InventoryType.ANVIL
                || inventoryType == InventoryType.BREWING
                || inventoryType == InventoryType.ENCHANTING
                || inventoryType == InventoryType.WORKBENCH
                || inventoryType == InventoryType.FURNACE;
    }
}
