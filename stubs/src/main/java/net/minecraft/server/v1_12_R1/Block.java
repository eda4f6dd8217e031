// Stand-in for the Minecraft server internals, written from this project's callers.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class Block {
    private final String name;

    private Block(String name) {
        this.name = name;
    }

    public static Block getById(int id) {
        Material material = Material.getMaterial(id);
        return new Block(material == null ? "id" + id : material.name());
    }

    @Override
    public String toString() {
        return name;
    }
}
