/*
 * Reward animation that waits a set number of ticks after being started, then covers the crate
 * inventory with the filler item except for its middle slot, and then completes all given rewards.
 * A single reward is wrapped in a one-element list, so both entry points share one task type.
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
 * Creates a prize panel with a specific type of object
 */
@SuppressWarnings("unused")
public class PanelAnimation extends RewardCrateAnimation {

    public PanelAnimation(Crate crate) {
        super(crate);
        // The default delay before the panel appears is 10 ticks; the second constructor passes
        // its own length on instead.
        this.length = 10;
    }

    public PanelAnimation(Crate crate, int length) {
        super(crate, length);
    }

    public void runSingle(Player player, Location location, Reward reward, Inventory inventory){
        FillPanelTask task = new FillPanelTask(this, inventory, player, length, location, Arrays.asList(reward));
        // length here is the delay before the task runs, not a frame count.
        task.runTaskLater(CorePlugin.getPlugin(), length);
    }

    public void runMultiple(Player player, Location location, List<Reward> rewards, Inventory inventory){
        FillPanelTask task = new FillPanelTask(this, inventory, player, length, location, rewards);
        task.runTaskLater(CorePlugin.getPlugin(), length);
    }

    @Override
    public AnimationTask createTask(Inventory inventory, Player player, List<Reward> rewards, Location location) {
        return null;
    }

    @Override
    public AnimationTask copyTask(AnimationTask task) {
        // Copies carry the previous task's state into a new FillPanelTask.
        return new FillPanelTask(task);
    }

    /**
     * Fills every slot except the middle one with the filler panel
     */
    private class FillPanelTask extends AnimationTask {

        public FillPanelTask(AbstractCrateAnimation animation, Inventory inventory, Player player, int totalLength, Location location, List<Reward> rewards) {
            super(animation, inventory, player, totalLength, location);
            this.rewards = rewards;
        }

        public FillPanelTask(AnimationTask previous) {
            super(previous);
        }

        public void fillPanel(Inventory inventory) {
            // Add the panel
            ItemStack[] items = inventory.getContents();
            ItemStack panel = getFiller();
            for(int i = 0; i < items.length; i++) {
                // The middle slot is items.length / 2, which is slot 13 of 27 or slot 27 of 54; it
                // keeps its current item.
                if(i == items.length/2) {
                    continue;
                }
                items[i] = panel;
            }
            inventory.setContents(items);
        }

        @Override
        public void run() {
            fillPanel(this.inventory);
            // Completion follows the fill in the same tick, so the panel is already in place when
            // the rewards are completed.
            completeList(this.player, this.location, this.rewards);
        }

        @Override
        public void onFrame(Player player, Inventory inventory, List<Reward> rewards) {
        }
    }
}
