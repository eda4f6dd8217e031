// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.entity;

public enum EntityType {
    /**
     * Only these ten types exist here, so fromName and fromId give null for other Bukkit entity
     * types, such as "bat".
     */
    PLAYER("player", -1, true), PIG("pig", 90, true), COW("cow", 92, true), SHEEP("sheep", 91, true),
    ZOMBIE("zombie", 54, true), CREEPER("creeper", 50, true), SKELETON("skeleton", 51, true),
    ITEM_FRAME("item_frame", 71, false), FIREWORK("fireworks_rocket", 22, false),
    ARMOR_STAND("armor_stand", 30, false);

    private final String name;
    private final short typeId;
    private final boolean alive;

    EntityType(String name, int typeId, boolean alive) {
        this.name = name;
        this.typeId = (short) typeId;
        this.alive = alive;
    }

    public String getName() {
        return name;
    }

    public short getTypeId() {
        return typeId;
    }

    public boolean isAlive() {
        return alive;
    }

    public static EntityType fromName(String name) {
        for (EntityType type : values()) {
            if (type.name.equalsIgnoreCase(name)) return type;
        }
        return null;
    }

    public static EntityType fromId(int id) {
        for (EntityType type : values()) {
            if (type.typeId == id && id != -1) return type;
        }
        return null;
    }
}
