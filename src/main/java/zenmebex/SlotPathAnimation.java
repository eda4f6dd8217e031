package zenmebex;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.effect.Category;
import com.lanlemex.crate.zenmebex.CorePlugin;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Rewards move one step along a path of slots each frame; the reward at the path's first slot
 * when the animation ends is the prize.
 */
public abstract class SlotPathAnimation extends AbstractCrateAnimation {

    // No initializer: initialize() fills it inside the base constructor, and an initializer here
    // would run afterwards and wipe it.
    protected List<Integer> rewardSlots;

    /**
     * Both constructors leave rewardSlots to be filled through initRewardSlots; no PathTask may be
     * built before that has run.
     */
    public SlotPathAnimation(Crate crate) {
        super(crate);
    }

    public SlotPathAnimation(Crate crate, int length) {
        super(crate, length);
    }

    /**
     * Fills rewardSlots with the path's inventory slots, the path's first slot first. placeRewards
     * reads it from the first frame on.
     */
    protected abstract void initRewardSlots();

    @Override
    public AnimationTask createTask(Inventory inventory, Player player, List<Reward> rewards, Location location) {
        return new PathTask(this, inventory, player, rewards, location);
    }

    @Override
    public AnimationTask copyTask(AnimationTask task) {
        return new PathTask(task);
    }

    public class PathTask extends AnimationTask {

        public PathTask(AbstractCrateAnimation animation, Inventory inventory, Player player, List<Reward> rewards, Location location) {
            // The length comes from the enclosing animation, not from the animation argument.
            super(animation, inventory, player, SlotPathAnimation.this.length, location);
            this.rewards = rewards;
            // Draws the rewards once at construction, so the inventory is filled before the first
            // scheduled frame.
            placeRewards(inventory);
        }

        public PathTask(AnimationTask previous) {
            super(previous);
        }

        /**
         * Path slot j shows reward iterations + j, so each frame moves every reward one slot
         * towards the path's start.
         */
        private void placeRewards(Inventory inventory) {
            for (int j = 0; j < rewardSlots.size(); j++) {
                // For example, with 3 path slots, 5 rewards and iterations 4, the slots show
                // rewards 4, 0 and 1.
                inventory.setItem(rewardSlots.get(j), rewards.get((iterations + j) % rewards.size()).getDisplayItem());
            }
        }

        @Override
        public void run() {
            sync();
            if (isFinished(frameCount)) {
                // This is the reward placeRewards puts at path slot 0 (j = 0), so the prize is the
                // one last shown at the path's start.
                animateSingle(player, location, rewards.get(iterations % rewards.size()), inventory);
                return;
            }
            // Every frame runs as a fresh copy scheduled currentDelay ticks ahead. This task only
            // draws its own frame.
            copyTask(this).runTaskLater(CorePlugin.getPlugin(), currentDelay);
            onFrame(player, inventory, rewards);
        }

        @Override
        public void onFrame(Player player, Inventory inventory, List<Reward> rewards) {
            crate.runEffect(location, Category.ANIMATION, player);
            placeRewards(inventory);
            updateDisplay(inventory);
            updateFrame(inventory);
        }
    }
}
