package zenmebex;

import com.lanlemex.crate.api.crate.Crate;

import org.bukkit.inventory.Inventory;

/**
 * Marks a crate's preview inventory: a menu whose buttons show the rewards, so every click in it
 * is cancelled.
 */
public class CrateInventoryHolder extends MenuHolder {

    private final Crate crate;
    /**
     * Not final, because the inventory is created after its holder.
     */
    private Inventory inventory;

    public CrateInventoryHolder(Menu menu, Crate crate) {
        // Until setInventory is called, getInventory returns null.
        super(menu, null);
        this.crate = crate;
    }

    /**
     * The crate whose rewards this preview shows.
     */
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
