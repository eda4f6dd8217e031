// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.inventory.meta;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {
    private Map<Enchantment, Integer> stored = new LinkedHashMap<>();

    /**
     * ignoreLevelRestriction is ignored, so any level is stored, unlike Bukkit, which refuses an
     * out-of-range level when it is false.
     */
    public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        Integer old = stored.put(enchantment, level);
        return old == null || old != level;
    }

    public boolean hasStoredEnchants() {
        return !stored.isEmpty();
    }

    public Map<Enchantment, Integer> getStoredEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(stored));
    }

    @Override
    public EnchantmentStorageMeta clone() {
        EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
        copy.stored = new LinkedHashMap<>(stored);
        return copy;
    }

    @Override
    protected Map<String, Object> describe() {
        Map<String, Object> values = super.describe();
        if (hasStoredEnchants()) values.put("stored-enchants", stored);
        return values;
    }
}
