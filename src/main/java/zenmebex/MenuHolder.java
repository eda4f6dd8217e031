/*
 * Inventory holder that pairs a menu with its inventory, so the click listener can find the menu
 * by checking an inventory's holder for this type.
 */
package zenmebex;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Links a menu's inventory back to its menu.
 */
public class MenuHolder implements InventoryHolder {

    private final Menu menu;
    private final Inventory inventory;

    public MenuHolder(Menu menu, Inventory inventory) {
        this.menu = menu;
        this.inventory = inventory;
    }

    public Menu getMenu() {
        return menu;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
