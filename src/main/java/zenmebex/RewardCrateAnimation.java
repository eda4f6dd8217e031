/*
 * Base for animations that run after a reward is chosen; they start from runSingle or runMultiple
 * with an inventory handed to them.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.reward.Reward;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public abstract class RewardCrateAnimation extends AbstractCrateAnimation {

    public RewardCrateAnimation(Crate crate) {
        super(crate);
    }

    public RewardCrateAnimation(Crate crate, int length) {
        super(crate, length);
    }

    @Override
    public Inventory open(Player player, Location location) {
        return null;
    }

    public abstract void runSingle(Player player, Location location, Reward reward, Inventory inventory);

    public abstract void runMultiple(Player player, Location location, List<Reward> rewards, Inventory inventory);
}
