// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.potion.PotionEffect;

public class PotionMeta extends ItemMeta {
    private List<PotionEffect> effects = new ArrayList<>();

    /** One effect per type: an effect of a type already there replaces it only with overwrite. */
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).getType() == effect.getType()) {
                if (!overwrite) return false;
                // Replaces even an equal effect and returns true; Bukkit returns false when
                // nothing changes.
                effects.set(i, effect);
                return true;
            }
        }
        return effects.add(effect);
    }

    public boolean hasCustomEffects() {
        return !effects.isEmpty();
    }

    public List<PotionEffect> getCustomEffects() {
        return Collections.unmodifiableList(new ArrayList<>(effects));
    }

    @Override
    public PotionMeta clone() {
        PotionMeta copy = (PotionMeta) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }

    @Override
    protected Map<String, Object> describe() {
        Map<String, Object> values = super.describe();
        if (hasCustomEffects()) values.put("effects", effects);
        return values;
    }
}
