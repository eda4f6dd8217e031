/*
 * Opening animation that scrolls reward items from left to right along slots 10 to 16, under a
 * selector in slot 4. The first task picks six rewards to prefill slots 10 to 15. Each later frame
 * shifts the row one slot right and puts the next generated reward into slot 10. When isFinished
 * stops the chain, the reward sitting in slot 13 is handed to animateSingle.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.effect.Category;
import com.lanlemex.crate.zenmebex.CorePlugin;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Creates the rolling illusion that scroll through every item
 */
public class ScrollAnimation extends AbstractCrateAnimation {

    public ScrollAnimation(Crate crate) {
        super(crate);
    }

    public ScrollAnimation(Crate crate, int length) {
        super(crate, length);
    }

    @Override
    public AnimationTask createTask(Inventory inventory, Player player, List<Reward> rewards, Location location) {
        return new ScrollTask(this, inventory, player, rewards, location);
    }

    @Override
    public AnimationTask copyTask(AnimationTask task) {
        return new ScrollTask(task);
    }

    protected void setupInventory(Inventory inventory, Player player) {
        // These six items are only the initial display; the result comes from the reward list
        // passed to the task.
        List<Reward> rewards = pickRewards(player, 6);

        for (int i = 0; i < rewards.size(); i++) {
            inventory.setItem(10 + i, rewards.get(i).getDisplayItem());
        }
        // Selector
        ItemStack selector = PluginConfig.getInstance().getSelectorItem();
        ItemStack slotFiller = PluginConfig.getInstance().getSlotFillerItem();
        // Slot 4 sits directly above slot 13 in a nine-wide grid, and slot 22 directly below it.
        inventory.setItem(4, selector);
        inventory.setItem(22, slotFiller);
    }



    /**
     * Creates a scrolling perspective illusion
     */
    public class ScrollTask extends AnimationTask {

        public ScrollTask(AbstractCrateAnimation animation, Inventory inventory, Player player, List<Reward> rewards, Location location) {
            super(animation, inventory, player, ScrollAnimation.this.length, location);
            this.elapsedTicks = 0;
            this.rewards = rewards;
            setupInventory(inventory, player);
        }

        public ScrollTask(AnimationTask previous) {
            super(previous);
        }

        @Override
        public void run() {
            sync();

            if (isFinished(frameCount)) {
                // The item in slot 13 was placed three frames ago. Each frame puts
                // rewards.get(iterations) in slot 10 and later moves it one slot right. The
                // finishing call leaves iterations unchanged, so slot 13 holds
                // rewards.get(iterations - 3). At least three frames must have run.
                animateSingle(player, location, rewards.get(iterations - 3), inventory);
                return;
            }

            onFrame(player, inventory, rewards);
        }

        @Override
        public void onFrame(Player player, Inventory inventory, List<Reward> rewards) {
            // The next frame is scheduled only from here, so the finishing call ends the chain
            // simply by not reaching onFrame.
            copyTask(this).runTaskLater(CorePlugin.getPlugin(), currentDelay);
            crate.runEffect(location, Category.ANIMATION, player);
            shiftRight(inventory);
            // The generated rewards list must have an entry for each frame index reached.
            Reward reward = rewards.get(iterations);
            ItemStack item = reward.getDisplayItem();
            inventory.setItem(10, item);
            updateFrame(inventory);
        }

        private void shiftRight(Inventory inventory) {
            // Going from 16 down to 10 copies each item before its slot is overwritten. Slot 16's
            // old item falls off, and slot 10 gets slot 9's item until the new reward replaces it.
            for (int i = 16; i >= 10; i--) {
                inventory.setItem(i, inventory.getItem(i - 1));
            }
        }
    }
}
