package zenmebex;

import com.lanlemex.crate.api.crate.Crate;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Marks a crate's preview inventory.
 */
public class CrateInventoryHolder implements InventoryHolder {

    private final Crate crate;
    private Inventory inventory;

    public CrateInventoryHolder(Crate crate) {
        this.crate = crate;
    }

    public Crate getCrate() {
        return crate;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
