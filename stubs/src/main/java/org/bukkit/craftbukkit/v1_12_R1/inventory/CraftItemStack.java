// Stand-in for CraftBukkit, written from this project's callers.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.inventory.ItemStack;

// A Bukkit item that also carries an NBT tag; clones keep it.
public class CraftItemStack extends ItemStack {
    private NBTTagCompound tag;

    private CraftItemStack(ItemStack item, NBTTagCompound tag) {
        super(item);
        this.tag = tag;
    }

    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack item) {
        NBTTagCompound tag = item instanceof CraftItemStack ? ((CraftItemStack) item).tag : null;
        // Null throws here; CraftBukkit returns an empty stack.
        return new net.minecraft.server.v1_12_R1.ItemStack(item.clone(), tag == null ? null : tag.copy());
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack item) {
        NBTTagCompound tag = item.getTag();
        return new CraftItemStack(item.getBukkitItem(), tag == null ? null : tag.copy());
    }
}
