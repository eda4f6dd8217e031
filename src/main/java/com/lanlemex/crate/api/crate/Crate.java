package com.lanlemex.crate.api.crate;

import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.effect.Category;

import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import zenmebex.CrateAnimation;

/**
 * A loaded crate. CrateRegistrar keys crates by getCrateName, so a second crate with the same name
 * replaces the first.
 */
public interface Crate {

    String getCrateName();

    String getDisplayName();

    CrateType getType();

    /**
     * A new animation for one opening, with its follow-up reward animation, or null for NONE.
     */
    CrateAnimation createAnimation();

    boolean isPreviewable();

    int getPreviewRows();

    /**
     * The key of a KEY crate, the crate item itself of a MYSTERY crate.
     */
    ItemStack getItem();

    List<Reward> getRewards();

    /**
     * Given on every opening, in addition to the one reward picked from getRewards.
     */
    List<Reward> getConstantRewards();

    Message getOpenMessage();

    Message getBroadcastMessage();

    List<String> getHologramLines();

    void addEffect(Category category, ConfigurationSection effect);

    void runEffect(Location location, Category category, Player player);

    /**
     * The crate's section in the layout CrateParser reads.
     */
    Map<String, Object> serialize();
}
