// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.potion;

import java.util.Collection;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;

/** A potion item's effects (its meta's custom effects) and whether it is thrown. */
public class Potion {
    private final Collection<PotionEffect> effects;
    private boolean splash;

    private Potion(Collection<PotionEffect> effects, boolean splash) {
        this.effects = effects;
        this.splash = splash;
    }

    public static Potion fromItemStack(ItemStack item) {
        if (!(item.getItemMeta() instanceof PotionMeta)) {
            throw new IllegalArgumentException("Not a potion: " + item.getType());
        }
        boolean splash = item.getType() == Material.SPLASH_POTION || (item.getDurability() & 0x4000) != 0;
        // Effects come only from the meta's custom effects, where Bukkit's Potion derives them
        // from its potion type and level.
        return new Potion(((PotionMeta) item.getItemMeta()).getCustomEffects(), splash);
    }

    public Collection<PotionEffect> getEffects() {
        return effects;
    }

    public boolean isSplash() {
        return splash;
    }

    public void setSplash(boolean splash) {
        this.splash = splash;
    }

    public void apply(ItemStack to) {
        if (splash) to.setType(Material.SPLASH_POTION);
        PotionMeta meta = (PotionMeta) to.getItemMeta();
        for (PotionEffect effect : effects) {
            meta.addCustomEffect(effect, true);
        }
        to.setItemMeta(meta);
    }
}
