// Stand-in for the Minecraft server internals, written from this project's callers.
package net.minecraft.server.v1_12_R1;

// Holds a copy of a Bukkit item and its tag; CraftItemStack converts between the two.
public class ItemStack {
    private final org.bukkit.inventory.ItemStack item;
    private NBTTagCompound tag;

    public ItemStack(org.bukkit.inventory.ItemStack item, NBTTagCompound tag) {
        this.item = item;
        this.tag = tag;
    }

    // Stand-in only.
    public org.bukkit.inventory.ItemStack getBukkitItem() {
        return item;
    }

    public NBTTagCompound getTag() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag;
    }
}
