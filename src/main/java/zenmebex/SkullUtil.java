/*
 * createProfile builds a profile that carries a texture value, setProfile writes it into a skull
 * meta, and getSkullData reads the value back. The last two reach the meta's private field through
 * profileField, which uses reflection.
 */
package zenmebex;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.UUID;

import org.bukkit.inventory.meta.SkullMeta;

/**
 * Skull textures: the meta keeps its owner in a private field {@code profile}.
 */
public final class SkullUtil {

    private SkullUtil() {
    }

    public static GameProfile createProfile(String textureValue) {
        // The id comes from the texture value's UTF-8 bytes, so the same texture always gives the
        // same id. The name is left null.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(textureValue.getBytes(StandardCharsets.UTF_8)), null);
        profile.getProperties().put("textures", new Property("textures", textureValue));
        return profile;
    }

    /**
     * Throws when no class in the chain declares the field, or when the value cannot be set.
     */
    public static void setProfile(SkullMeta meta, GameProfile profile) throws Exception {
        profileField(meta).set(meta, profile);
    }

    /**
     * The texture value of the meta's profile, or null.
     */
    public static String getSkullData(SkullMeta meta) {
        try {
            GameProfile profile = (GameProfile) profileField(meta).get(meta);
            if (profile == null) return null;
            // Only the first textures property is read, and a profile without one gives null.
            Iterator<Property> textures = profile.getProperties().get("textures").iterator();
            return textures.hasNext() ? textures.next().getValue() : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Field profileField(SkullMeta meta) throws NoSuchFieldException {
        // Searches from the meta's own class up through its superclasses, because the field may be
        // declared on a parent class. The first class that declares it wins.
        for (Class<?> c = meta.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("profile");
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        throw new NoSuchFieldException("profile");
    }
}
