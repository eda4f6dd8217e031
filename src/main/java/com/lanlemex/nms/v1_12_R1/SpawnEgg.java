/*
 * Wraps an entity type and converts it to and from a spawn egg item stack through the id string
 * stored in the item's EntityTag NBT compound. toItemStack copies a plain egg into NMS form, tags
 * it and copies it back. fromItemStack reads that tag into a new instance.
 */
package com.lanlemex.nms.v1_12_R1;

import com.lanlemex.nms.api.SpawnEggAPI;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class SpawnEgg implements SpawnEggAPI{
    private EntityType type;

    public SpawnEgg(EntityType type) {
        this.type = type;
    }

    @Override
    public EntityType getSpawnedType() {
        return type;
    }

    @Override
    public void setSpawnedType(EntityType type) {
        // Types that are not living entities are silently ignored and the old type stays; the
        // constructor makes no such check.
        if (type.isAlive()) {
            this.type = type;
        }
    }

    @Override
    public ItemStack toItemStack() {
        return this.toItemStack(1);
    }

    @Override
    public ItemStack toItemStack(int amount) {
        // The egg material is resolved by name at runtime.
        ItemStack item = new ItemStack(Material.matchMaterial("MONSTER_EGG"), amount);
        net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        // An item with no tag gets a fresh compound, so any other tags are kept and only EntityTag
        // is replaced.
        if (compound == null) compound = new NBTTagCompound();
        NBTTagCompound entityTag = new NBTTagCompound();
        entityTag.setString("id", this.type.getName());
        compound.set("EntityTag", entityTag);
        nmsItem.setTag(compound);
        return CraftItemStack.asBukkitCopy(nmsItem);
    }

    @Override
    public SpawnEgg fromItemStack(ItemStack item) {
        // Null or non-egg items throw, while an egg with no tag, or with an id that EntityType
        // cannot resolve, returns null.
        if (item == null) throw new IllegalArgumentException("item cannot be null");
        if (item.getType() != Material.matchMaterial("MONSTER_EGG")) throw new IllegalArgumentException("item is not a monster egg");
        net.minecraft.server.v1_12_R1.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
        NBTTagCompound compound = nmsItem.getTag();
        if (compound == null) return null;
        EntityType type = EntityType.fromName(compound.getCompound("EntityTag").getString("id"));
        if (type != null) return new SpawnEgg(type);
        else return null;
    }

    @Override
    public SpawnEgg clone() {
        return new SpawnEgg(this.type);
    }

    @Override
    public String toString() {
        return "SPAWN EGG{" + this.getSpawnedType() + "}";
    }
}
