/*
 * Holder attached to an opening's inventory that ties it to its animation and player and keeps the
 * regular and constant rewards chosen for it; CrateAnimation.onClose casts the closed inventory's
 * holder to this type and pays these lists.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.reward.Reward;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Marks an animation inventory and keeps what one opening will pay.
 */
public class CrateHolder implements InventoryHolder {

    private final CrateAnimation animation;
    private final Player player;
    private final List<Reward> rewards;
    private final List<Reward> constantRewards;

    public CrateHolder(CrateAnimation animation, Player player, List<Reward> rewards, List<Reward> constantRewards) {
        this.animation = animation;
        this.player = player;
        this.rewards = rewards;
        this.constantRewards = constantRewards;
    }

    public CrateAnimation getAnimation() {
        return animation;
    }

    public Player getPlayer() {
        return player;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public List<Reward> getConstantRewards() {
        return constantRewards;
    }

    @Override
    public Inventory getInventory() {
        // Returns null; the holder serves only to mark the inventory and carry the opening's data.
        return null;
    }
}
