// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.inventory.meta;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/** The owner lives in the private field {@code profile}, which the plug-in sets by reflection. */
public class SkullMeta extends ItemMeta {
    private GameProfile profile;

    public boolean hasOwner() {
        return profile != null && profile.getName() != null;
    }

    public String getOwner() {
        return hasOwner() ? profile.getName() : null;
    }

    /**
     * No 16-character limit here, which Bukkit enforces by returning false.
     */
    public boolean setOwner(String owner) {
        profile = owner == null ? null
                : new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + owner).getBytes(StandardCharsets.UTF_8)), owner);
        return true;
    }

    @Override
    public SkullMeta clone() {
        return (SkullMeta) super.clone();
    }

    @Override
    protected Map<String, Object> describe() {
        Map<String, Object> values = super.describe();
        if (profile != null) values.put("profile", profile);
        return values;
    }
}
