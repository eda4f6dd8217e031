// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveItemEvent extends Event implements Cancellable {
    private final ItemStack item;
    private final Inventory destination;
    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * Source and didSourceInitiate are ignored here, but Bukkit keeps them for getSource and
     * getInitiator.
     */
    public InventoryMoveItemEvent(Inventory source, ItemStack item, Inventory destination, boolean didSourceInitiate) {
        this.item = item;
        this.destination = destination;
    }

    public ItemStack getItem() {
        return item.clone();
    }

    public Inventory getDestination() {
        return destination;
    }
}
