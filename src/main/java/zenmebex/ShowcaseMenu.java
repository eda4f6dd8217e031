/*
 * Crate animation that shows one reward at a time in slot 13 and switches to the reward at the
 * current iteration on each frame. Each run syncs the task, then either passes the reward at the
 * current iteration to animateSingle or schedules a copy of itself after currentDelay and draws
 * the next frame.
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

public class ShowcaseMenu extends AbstractCrateAnimation {

    public ShowcaseMenu(Crate crate) {
        super(crate);
    }

    public ShowcaseMenu(Crate crate, int length) {
        super(crate, length);
    }

    @Override
    public AnimationTask createTask(Inventory inventory, Player player, List<Reward> rewards, Location location) {
        return new ShowcaseTask(this, inventory, player, rewards, location);
    }

    @Override
    public AnimationTask copyTask(AnimationTask task) {
        return new ShowcaseTask(task);
    }

    public class ShowcaseTask extends AnimationTask {

        public ShowcaseTask(AbstractCrateAnimation parent, Inventory inventory, Player player, List<Reward> rewards, Location location) {
            super(parent, inventory, player, ShowcaseMenu.this.length, location);
            // Elapsed ticks start at zero, so this animation's running time has no random offset
            // added.
            elapsedTicks = 0;
            this.rewards = rewards;
        }

        public ShowcaseTask(AnimationTask previous) {
            super(previous);
        }

        @Override
        public void run() {
            sync();

            if (isFinished(prizeCount)) {
                // The awarded reward is chosen by iterations, so the rewards list must cover every
                // iteration count the animation can reach.
                Reward reward = rewards.get(iterations);
                animateSingle(player, location, reward, inventory);
            } else {
                // schedule a fresh copy of this task for the next frame
                copyTask(this).runTaskLater(CorePlugin.getPlugin(), currentDelay);

                // Run effects
                onFrame(player, inventory, rewards);
            }
        }

        @Override
        public void onFrame(Player player, Inventory inventory, List<Reward> rewards) {
            crate.runEffect(location, Category.ANIMATION, player);
            // The reward's display item simply replaces whatever slot 13 held; no other slot is
            // set here before updateDisplay runs.
            inventory.setItem(13, rewards.get(iterations).getDisplayItem());
            ShowcaseMenu.this.updateDisplay(inventory);
        }
    }
}
