/*
 * Minimal InventoryHolder that returns the inventory passed to its constructor, which lets an
 * inventory be attached to a holder object.
 */
package zenmebex;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class MenuInventory implements InventoryHolder {

    private Inventory inventory;

    public MenuInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
