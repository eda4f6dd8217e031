/*
 * Crate animation in which rewards move left along slots 10 to 16, with a new reward entering at
 * slot 16 on each frame. Set-up, timing and the stop decision come from ScrollAnimation and
 * ScrollTask; this class supplies only the per-frame movement and the copies used to reschedule
 * the task.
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

public class ScrollingMenu extends ScrollAnimation {

    public ScrollingMenu(Crate crate) {
        super(crate);
    }

    public ScrollingMenu(Crate crate, int length) {
        super(crate, length);
    }

    @Override
    public AnimationTask createTask(Inventory inventory, Player player, List<Reward> rewards, Location location) {
        return new ScrollingTask(this, inventory, player, rewards, location);
    }

    @Override
    public AnimationTask copyTask(AnimationTask task) {
        return new ScrollingTask(task);
    }

    public class ScrollingTask extends ScrollTask {

        public ScrollingTask(AbstractCrateAnimation parent, Inventory inventory, Player player, List<Reward> rewards, Location location) {
            super(parent, inventory, player, rewards, location);
        }

        public ScrollingTask(AnimationTask previous) {
            super(previous);
        }

        @Override
        public void onFrame(Player player, Inventory inventory, List<Reward> rewards) {
            // schedule a fresh copy of this task for the next frame
            ScrollingMenu.this.copyTask(this).runTaskLater(CorePlugin.getPlugin(), currentDelay);

            // Run effects
            crate.runEffect(location, Category.ANIMATION, player);

            shiftRight(inventory);
            // The incoming reward is picked by iterations, so rewards needs an entry for every
            // iteration the animation reaches.
            inventory.setItem(16, rewards.get(iterations).getDisplayItem());

            ScrollingMenu.this.updateDisplay(inventory);
        }

        private void shiftRight(Inventory inventory) {
            // Each of slots 10 to 15 takes its right-hand neighbour's item, so the item in 10
            // drops out and 16 shows twice until it is overwritten.
            for (int i = 10; i < 16; i++) {
                inventory.setItem(i, inventory.getItem(i + 1));
            }
        }
    }
}
