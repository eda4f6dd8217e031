/*
 * Looks up potion effect types by name in any case, and a null name gives null.
 */
package zenmebex;

import java.util.Locale;

import org.bukkit.potion.PotionEffectType;

public final class PotionTypes {

    private PotionTypes() {
    }

    public static PotionEffectType getByName(String name) {
        return name == null ? null : PotionEffectType.getByName(name.toUpperCase(Locale.ROOT));
    }
}
