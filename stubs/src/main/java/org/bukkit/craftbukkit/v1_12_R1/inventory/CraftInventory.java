// Stand-in for CraftBukkit, written from this project's callers.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

// Slots keep copies of what is put in; getItem hands out the stored stack itself, so changing its
// amount changes the slot (an amount of 0 or less empties it), as a real server's items do.
public class CraftInventory implements Inventory {
    private final InventoryType type;
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    public CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.type = type;
        this.holder = holder;
        this.title = title == null ? type.getDefaultTitle() : title;
        this.items = new ItemStack[size];
    }

    static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }

    private static int maxStack(ItemStack item) {
        return Math.max(1, Math.min(64, item.getMaxStackSize()));
    }

    // Player inventories add to and search their 36 storage slots only.
    protected int storageSize() {
        return items.length;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    @Override
    public ItemStack getItem(int index) {
        if (isEmpty(items[index])) items[index] = null;
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = isEmpty(item) ? null : item.clone();
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack stack = stacks[i];
            if (isEmpty(stack)) continue;
            int remaining = stack.getAmount();
            int max = maxStack(stack);
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                ItemStack there = getItem(slot);
                if (there != null && there.isSimilar(stack) && there.getAmount() < max) {
                    int moved = Math.min(remaining, max - there.getAmount());
                    there.setAmount(there.getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int slot = 0; slot < storageSize() && remaining > 0; slot++) {
                if (getItem(slot) == null) {
                    ItemStack put = stack.clone();
                    put.setAmount(Math.min(remaining, max));
                    items[slot] = put;
                    remaining -= put.getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = stack.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack stack = stacks[i];
            if (isEmpty(stack)) continue;
            int remaining = stack.getAmount();
            for (int slot = 0; slot < items.length && remaining > 0; slot++) {
                ItemStack there = getItem(slot);
                if (there != null && there.isSimilar(stack)) {
                    int taken = Math.min(remaining, there.getAmount());
                    there.setAmount(there.getAmount() - taken);
                    remaining -= taken;
                }
            }
            if (remaining > 0) {
                ItemStack rest = stack.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() {
        for (int i = 0; i < items.length; i++) getItem(i);
        return items.clone();
    }

    @Override
    public void setContents(ItemStack[] contents) {
        for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
    }

    @Override
    public ItemStack[] getStorageContents() {
        return Arrays.copyOf(getContents(), storageSize());
    }

    @Override
    public int firstEmpty() {
        for (int slot = 0; slot < storageSize(); slot++) {
            if (getItem(slot) == null) return slot;
        }
        return -1;
    }

    // Slots 0-8 hotbar (0 is the held slot), 9-35 storage, 36-39 armour, 40 off hand.
    public static class PlayerInv extends CraftInventory implements PlayerInventory {
        public PlayerInv(HumanEntity holder) {
            super(holder, InventoryType.PLAYER, 41, null);
        }

        @Override
        protected int storageSize() {
            return 36;
        }

        private ItemStack orAir(ItemStack item) {
            return item == null ? new ItemStack(Material.AIR) : item;
        }

        @Override
        public ItemStack getItemInMainHand() {
            // The main hand is always slot 0 here, for setItemInMainHand too, while CraftBukkit
            // reads and writes whichever hotbar slot the player has selected.
            return orAir(getItem(0));
        }

        @Override
        public ItemStack getItemInOffHand() {
            return orAir(getItem(40));
        }

        @Override
        public ItemStack getItemInHand() {
            return getItemInMainHand();
        }

        @Override
        public void setItemInMainHand(ItemStack item) {
            setItem(0, item);
        }

        @Override
        public HumanEntity getHolder() {
            return (HumanEntity) super.getHolder();
        }
    }

    // Slot 0 is the result, the rest the matrix (WORKBENCH: 3x3, the player's own CRAFTING: 2x2).
    public static class Crafting extends CraftInventory implements CraftingInventory {
        public Crafting(InventoryHolder holder, InventoryType type) {
            super(holder, type, type.getDefaultSize(), null);
        }

        @Override
        public ItemStack[] getMatrix() {
            return Arrays.copyOfRange(getContents(), 1, getSize());
        }
    }
}
