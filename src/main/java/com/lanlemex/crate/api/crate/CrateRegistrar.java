package com.lanlemex.crate.api.crate;

import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.effect.Category;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import zenmebex.ChestStateManager;
import zenmebex.CompatItemHelper;
import zenmebex.CrateAnimation;
import zenmebex.CrateItemUtil;
import zenmebex.RewardService;

/**
 * The loaded crates by name, what item belongs to which crate, and the opening of a crate.
 */
public class CrateRegistrar {

    /**
     * Ticks the chest lid of a crate block stays open.
     */
    private static final long LID_OPEN_TICKS = 40L;

    /**
     * Insertion order is kept, so getCrate(item) checks crates in load order and the first similar
     * match wins.
     */
    private final Map<String, Crate> crates = new LinkedHashMap<>();

    public void register(Crate crate) {
        // An existing name is overwritten in place and keeps its old position in the order.
        crates.put(crate.getCrateName(), crate);
    }

    public Crate getCrate(String name) {
        return crates.get(name);
    }

    public List<Crate> getCrates() {
        // A copy, so changing the returned list leaves the registry as it is.
        return new ArrayList<>(crates.values());
    }

    public boolean isCrate(ItemStack item) {
        return getCrate(item) != null;
    }

    /**
     * The crate whose key (or mystery crate item) the item is, or null.
     */
    public Crate getCrate(ItemStack item) {
        if (CompatItemHelper.isEmptyItem(item)) return null;
        // A linear scan over all crates on every lookup.
        for (Crate crate : crates.values()) {
            if (CompatItemHelper.isSimilar(item, crate.getItem())) return crate;
        }
        return null;
    }

    /**
     * Opens a crate from the crate item in the player's hand, which is used up.
     */
    public void open(Crate crate, Player player) {
        // When nothing can be taken from the hand, there is no message, no animation and no prize.
        if (take(player, CrateItemUtil.getItemInHand(player))) start(crate, player, null);
    }

    /**
     * Opens a crate at its block with the given key, which is used up.
     */
    public boolean tryOpen(Crate crate, Player player, Location location, ItemStack item) {
        if (!take(player, item)) return false;
        start(crate, player, location);
        return true;
    }

    private boolean take(Player player, ItemStack item) {
        if (CompatItemHelper.isEmptyItem(item)) return false;
        // Only one item is removed: removeItem takes the clone's amount, so a stack of 5 keys
        // drops to 4.
        ItemStack one = item.clone();
        one.setAmount(1);
        // removeItem returns what it could not remove, so an empty result means the one item was
        // taken.
        return player.getInventory().removeItem(one).isEmpty();
    }

    private void start(Crate crate, Player player, Location location) {
        // Messages go out before any animation or prize, for NONE crates too.
        crate.getOpenMessage().run(player, player, crate);
        crate.getBroadcastMessage().run(player, player, crate);
        // Only tryOpen passes a block location. Hand openings skip the lid and pass a null
        // location to the effects.
        if (location != null) {
            ChestStateManager.changeChestState(location, true);
            ChestStateManager.closeChestLater(location, LID_OPEN_TICKS);
        }
        CrateAnimation animation = crate.createAnimation();
        if (animation != null) {
            animation.open(player, location);
            return;
        }
        // NONE: the prize is given at once.
        crate.runEffect(location, Category.OPEN, player);
        // One reward is picked from getRewards, then every constant reward is added to it.
        List<Reward> prize = new ArrayList<>(CrateAnimation.pick(crate.getRewards(), 1));
        prize.addAll(crate.getConstantRewards());
        // All rewards go out in one call, with a single timestamp.
        RewardService.getInstance().deliver(player, System.currentTimeMillis(), prize.toArray(new Reward[0]));
        crate.runEffect(location, Category.END, player);
    }
}
