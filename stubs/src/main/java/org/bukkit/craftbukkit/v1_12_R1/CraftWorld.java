// Stand-in for CraftBukkit, written from this project's callers.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

// Blocks live in a map (AIR where nothing was set); sounds, particles and spawns are printed.
public class CraftWorld implements World {
    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this) players.add(player);
        }
        return players;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Location getSpawnLocation() {
        // A fixed 0, 64, 0 in this stub, while a real world returns its stored spawn point.
        return new Location(this, 0, 64, 0);
    }

    public void print(String what, Location location) {
        System.out.println("[" + name + "] " + what + " at " + CraftServer.where(location));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only printed here, as spawnParticle is; the real world plays the sound and shows
        // particles to nearby players.
        print("sound " + sound, location);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
        print("particle " + particle, location);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        // The returned entity is not added to the world, unlike the real spawnEntity, so
        // getPlayers and other lookups never see it.
        print("spawn " + type, location);
        return new CraftEntity(type, location);
    }

    static class CraftBlock implements Block {
        private final CraftWorld world;
        private final int x;
        private final int y;
        private final int z;

        CraftBlock(CraftWorld world, int x, int y, int z) {
            this.world = world;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        private String key() {
            return x + "," + y + "," + z;
        }

        @Override
        public Material getType() {
            return world.blocks.getOrDefault(key(), Material.AIR);
        }

        @Override
        public int getTypeId() {
            return getType().getId();
        }

        @Override
        public void setType(Material type) {
            if (type == Material.AIR) world.blocks.remove(key());
            else world.blocks.put(key(), type);
        }

        @Override
        public Location getLocation() {
            return new Location(world, x, y, z);
        }

        @Override
        public World getWorld() {
            return world;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getZ() {
            return z;
        }

        @Override
        public BlockFace getFace(Block block) {
            for (BlockFace face : BlockFace.values()) {
                if (block.getX() == x + face.getModX() && block.getY() == y + face.getModY() && block.getZ() == z + face.getModZ()) {
                    return face;
                }
            }
            return null;
        }

        @Override
        public Block getRelative(BlockFace face) {
            return new CraftBlock(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
        }
    }
}
