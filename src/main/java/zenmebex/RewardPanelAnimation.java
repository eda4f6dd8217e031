/*
 * Variant of the panel reward animation that also displays the first reward. After length ticks
 * every slot becomes the filler except slot 22, which takes that reward's display item, and then
 * all rewards are completed. Its own task replaces the parent's for both single and multiple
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

public class RewardPanelAnimation extends PanelAnimation {

    public RewardPanelAnimation(Crate crate) {
        super(crate);
    }

    public RewardPanelAnimation(Crate crate, int length) {
        super(crate, length);
    }

    public void runSingle(Player player, Location location, Reward reward, Inventory inventory){
        RewardPanelTask task = new RewardPanelTask(this, inventory, player, length, location, Arrays.asList(reward));
        task.runTaskLater(CorePlugin.getPlugin(), length);
    }

    public void runMultiple(Player player, Location location, List<Reward> rewards, Inventory inventory){
        RewardPanelTask task = new RewardPanelTask(this, inventory, player, length, location, rewards);
        task.runTaskLater(CorePlugin.getPlugin(), length);
    }

    @Override
    public AnimationTask copyTask(AnimationTask task) {
        // The cast requires the given task to be a RewardPanelTask; any other task type throws
        // ClassCastException.
        return new RewardPanelTask((RewardPanelTask) task);
    }

    /**
     * Fills the panel and shows the first reward in slot 22
     */
    private class RewardPanelTask extends AnimationTask {

        public RewardPanelTask(AbstractCrateAnimation animation, Inventory inventory, Player player, int totalLength, Location location, List<Reward> rewards) {
            super(animation, inventory, player, totalLength, location);
            this.rewards = rewards;
        }

        public RewardPanelTask(RewardPanelTask previous) {
            super(previous);
        }

        public void fillPanelWithReward(Inventory inventory) {
            // Add the panel
            ItemStack[] items = inventory.getContents();
            ItemStack panel = getFiller();
            for(int i = 0; i < items.length; i++) {
                // Slot 22 exists only in inventories of at least 23 slots, so smaller ones show no
                // reward; rewards must not be empty.
                if(i == 22) {
                    items[i] = rewards.get(0).getDisplayItem();
                } else {
                    items[i] = panel;
                }
            }
            inventory.setContents(items);
        }

        @Override
        public void run() {
            fillPanelWithReward(this.inventory);
            // Completes every reward in the list, though only the first is displayed.
            completeList(this.player, this.location, this.rewards);
        }

        @Override
        public void onFrame(Player player, Inventory inventory, List<Reward> rewards) {
        }
    }
}
