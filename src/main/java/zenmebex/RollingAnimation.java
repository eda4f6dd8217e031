/*
 * Rolling reward animation: the first task fills every slot except 13 with the filler. Each frame
 * then syncs with the timeline, schedules a copy of itself after the current delay and redraws
 * through updateFrame. This repeats until isFinished stops the chain and completeList receives the
 * rewards. createTask returns a task of the same kind, and runSingle or runMultiple start one on
 * the given inventory.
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
public class RollingAnimation extends RewardCrateAnimation {

    public RollingAnimation(Crate crate) {
        super(crate);
        // The default length of 60 ticks becomes each task's totalLength; isFinished stops once
        // elapsedTicks reaches it.
        this.length = 60;
    }

    public RollingAnimation(Crate crate, int length) {
        super(crate, length);
    }

    @Override
    public void runSingle(Player player, Location location, Reward reward, Inventory inventory) {
        RollingTask task = new RollingTask(this, inventory, player, length, Arrays.asList(reward), location);
        // The first frame runs synchronously; the task schedules the later frames.
        task.run();
    }

    public void runMultiple(Player player, Location location, List<Reward> rewards, Inventory inventory) {
        RollingTask task = new RollingTask(this, inventory, player, length, rewards, location);
        task.run();
    }

    @Override
    public AnimationTask createTask(Inventory inventory, Player player, List<Reward> rewards, Location location) {
        return new RollingTask(this, inventory, player, length, rewards, location);
    }

    @Override
    public AnimationTask copyTask(AnimationTask task) {
        return new RollingTask(task);
    }

    /**
     * Creates the rolling illusion that roll through every item
     */
    private class RollingTask extends AnimationTask {

        public RollingTask(AbstractCrateAnimation animation, Inventory inventory, Player player, int totalLength, List<Reward> rewards, Location location) {
            super(animation, inventory, player, totalLength, location);
            this.rewards = rewards;
            // Only the first task of a chain draws the border; copies leave the inventory as it
            // is.
            fillBorder(inventory);
        }

        public RollingTask(AnimationTask previous) {
            super(previous);
        }

        /**
         * Add a border to the crate inventory.
         *
         * @param inventory of the crate
         */
        private void fillBorder(Inventory inventory) {
            ItemStack[] items = inventory.getContents();
            for (int i = 0; i < items.length; i++) {
                // Slot 13 is left untouched, and getFiller is called afresh for each other slot.
                if (i != 13) items[i] = getFiller();
            }
            inventory.setContents(items);
        }

        /**
         * Replace matching items from the inventory
         *
         * @param inventory of the crate
         */
        private void replaceMatchingSlots(Inventory inventory) {
            ItemStack[] items = inventory.getContents();
            ItemStack crateFiller = getFiller();
            for (int i = 0; i < items.length; i++) {
                // Slots that isReplaceable accepts become the filler; all others keep their item.
                if (isReplaceable(items[i])) items[i] = crateFiller;
            }
            inventory.setContents(items);
        }

        @Override
        public void run() {
            sync();

            if (isFinished(frameCount)) {
                completeList(player, location, rewards);
                return;
            }

            // The next frame is scheduled before this one is drawn, using the delay sync just
            // chose.
            copyTask(this).runTaskLater(CorePlugin.getPlugin(), currentDelay);
            onFrame(player, inventory, rewards);
        }

        @Override
        public void onFrame(Player player, Inventory inventory, List<Reward> rewards) {
            updateFrame(inventory);
        }
    }
}
