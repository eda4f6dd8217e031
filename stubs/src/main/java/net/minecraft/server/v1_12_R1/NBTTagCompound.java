// Stand-in for the Minecraft server internals, written from this project's callers.
package net.minecraft.server.v1_12_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public void setString(String key, String value) {
        map.put(key, value);
    }

    public String getString(String key) {
        Object value = map.get(key);
        return value instanceof String ? (String) value : "";
    }

    public void set(String key, NBTTagCompound value) {
        map.put(key, value);
    }

    public Object get(String key) {
        return map.get(key);
    }

    public NBTTagCompound getCompound(String key) {
        Object value = map.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    // Stand-in only: a deep copy, so item copies never share a tag.
    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        map.forEach((k, v) -> copy.map.put(k, v instanceof NBTTagCompound ? ((NBTTagCompound) v).copy() : v));
        return copy;
    }

    @Override
    public String toString() {
        // Gives Java's map form, {key=value}; the server prints NBT text such as {key:"value"}.
        return map.toString();
    }
}
