/*
 * Rolling reward animation that keeps one reward on show. The first task and the final frame set
 * every slot to the filler except slot 22, which shows the first reward's display item. Between
 * them, each frame syncs with the timeline, schedules a copy after the current delay and redraws
 * through updateFrame. This repeats until isFinished ends the chain and completeList receives all
 * rewards.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.zenmebex.CorePlugin;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Creates the rolling illusion that roll through every item
 */
@SuppressWarnings("unused")
public class RollingRewardAnimation extends RewardCrateAnimation {

    public RollingRewardAnimation(Crate crate) {
        super(crate);
        // The default length of 60 ticks is compared with elapsedTicks as the task's totalLength.
        this.length = 60;
    }

    public RollingRewardAnimation(Crate crate, int length) {
        super(crate, length);
    }

    public void runSingle(Player player, Location location, Reward reward, Inventory inventory){
        RollingRewardTask task = new RollingRewardTask(this, inventory, player, length, Arrays.asList(reward), location);
        // A single reward becomes a one-element list, and the first frame runs immediately.
        task.run();
    }

    public void runMultiple(Player player, Location location, List<Reward> rewards, Inventory inventory){
        RollingRewardTask task = new RollingRewardTask(this, inventory, player, length, rewards, location);
        task.run();
    }

    @Override
    public AnimationTask createTask(Inventory inventory, Player player, List<Reward> rewards, Location location) {
        return new RollingRewardTask(this, inventory, player, length, rewards, location);
    }

    @Override
    public AnimationTask copyTask(AnimationTask task) {
        return new RollingRewardTask(task);
    }

    /**
     * Creates the rolling illusion that roll through every item
     */
    private class RollingRewardTask extends AnimationTask {

        public RollingRewardTask(AbstractCrateAnimation animation, Inventory inventory, Player player, int totalLength, List<Reward> rewards, Location location) {
            super(animation, inventory, player, totalLength, location);
            this.rewards = rewards;
            fillWithReward(inventory);
        }

        public RollingRewardTask(AnimationTask previous) {
            super(previous);
        }

        private void fillWithReward(Inventory inventory) {
            ItemStack[] items = inventory.getContents();
            ItemStack crateFiller = getFiller();
            for(int i = 0; i < items.length; i++) {
                // rewards.get(0) needs a non-empty list; with fewer than 23 slots the reward is
                // never placed.
                if(i == 22) {
                    items[i] = rewards.get(0).getDisplayItem();
                } else {
                    items[i] = crateFiller;
                }
            }
            inventory.setContents(items);
        }

        @Override
        public void run() {
            sync();

            if (isFinished(frameCount)) {
                // Redrawing here restores the full filler and slot 22's reward over whatever
                // updateFrame last drew, before completion.
                fillWithReward(this.inventory);
                completeList(this.player, this.location, this.rewards);
                return;
            }

            // The copy is scheduled with the delay sync just set, then this frame is drawn.
            copyTask(this).runTaskLater(CorePlugin.getPlugin(), currentDelay);
            onFrame(player, inventory, rewards);
        }

        @Override
        public void onFrame(Player player, Inventory inventory, List<Reward> rewards) {
            updateFrame(inventory);
        }
    }
}
