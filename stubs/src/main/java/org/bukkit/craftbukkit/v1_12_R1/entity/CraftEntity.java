// Stand-in for CraftBukkit, written from this project's callers.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftEntity implements Entity {
    private final EntityType type;
    private final UUID uuid;
    protected Location location;

    public CraftEntity(EntityType type, Location location) {
        this(type, location, UUID.randomUUID());
    }

    protected CraftEntity(EntityType type, Location location, UUID uuid) {
        this.type = type;
        this.location = location.clone();
        this.uuid = uuid;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public String getName() {
        return type.getName();
    }

    @Override
    public boolean hasPermission(String name) {
        // Always true here; the real entity answers from its permission settings, and a non-op
        // entity is refused operator-default permissions.
        return true;
    }
}
