// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;

// Raw slots as a real server numbers them: the top inventory first, then the player's storage rows
// (inventory slots 9-35), then the hotbar (0-8). In the player's own crafting view the armour sits
// at raw 5-8 and the off hand at 45.
public class InventoryView {
    private final Inventory top;
    private final Inventory bottom;
    private final HumanEntity player;
    /**
     * The cursor is held by this view, whereas Bukkit's getCursor and setCursor go through the
     * player's item on cursor.
     */
    private ItemStack cursor;

    /**
     * Bukkit's InventoryView is abstract and has no such constructor, while here any two
     * inventories and a player make a working view.
     */
    public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
        this.top = top;
        this.bottom = bottom;
        this.player = player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return bottom;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public InventoryType getType() {
        return top.getType();
    }

    public String getTitle() {
        return top.getTitle();
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public void setCursor(ItemStack item) {
        cursor = item == null || item.getAmount() <= 0 ? null : item;
    }

    private boolean isCrafting() {
        return top.getType() == InventoryType.CRAFTING;
    }

    private int topSlots() {
        return isCrafting() ? 9 : top.getSize();
    }

    public int countSlots() {
        return topSlots() + 36 + (isCrafting() ? 1 : 0);
    }

    public Inventory getInventory(int rawSlot) {
        if (rawSlot < 0 || rawSlot >= countSlots()) return null;
        return rawSlot < top.getSize() ? top : bottom;
    }

    public int convertSlot(int rawSlot) {
        int topSlots = topSlots();
        if (rawSlot < top.getSize()) return rawSlot;
        if (rawSlot < topSlots) return 44 - rawSlot; // armour: raw 5 is the helmet (39) .. raw 8 the boots (36)
        if (rawSlot == 45 && isCrafting()) return 40;
        int slot = rawSlot - topSlots;
        return slot < 27 ? slot + 9 : slot - 27;
    }

    public SlotType getSlotType(int rawSlot) {
        if (getInventory(rawSlot) == null) return SlotType.OUTSIDE;
        if (rawSlot < top.getSize()) {
            boolean crafting = isCrafting() || top.getType() == InventoryType.WORKBENCH;
            return crafting ? (rawSlot == 0 ? SlotType.RESULT : SlotType.CRAFTING) : SlotType.CONTAINER;
        }
        if (rawSlot < topSlots()) return SlotType.ARMOR;
        int slot = convertSlot(rawSlot);
        return slot < 9 ? SlotType.QUICKBAR : SlotType.CONTAINER;
    }

    public ItemStack getItem(int rawSlot) {
        Inventory inventory = getInventory(rawSlot);
        return inventory == null ? null : inventory.getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        Inventory inventory = getInventory(rawSlot);
        if (inventory != null) inventory.setItem(convertSlot(rawSlot), item);
    }
}
