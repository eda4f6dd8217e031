/*
 * Base of the frame runnables: each frame is one task that advances its tick count through the
 * animation's timeline and checks whether to stop; if not, subclasses schedule a copy of it for
 * the next frame. The copy constructor carries every counter and the shared inventory, player,
 * rewards and location forward, so the running state lives in the chain of tasks.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.reward.Reward;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public abstract class AnimationTask extends BukkitRunnable {

    protected AbstractCrateAnimation animation;
    protected Inventory inventory;
    protected Player player;
    /**
     * Ticks to wait before the next frame; it starts at 2, is replaced by sync, and becomes -1
     * once elapsedTicks passes the timeline's end.
     */
    protected int currentDelay;
    protected int totalLength;
    /**
     * elapsedTicks is the sum of the delays taken so far and is compared with totalLength;
     * iterations counts the frames that did not finish.
     */
    protected int elapsedTicks;
    protected int iterations;
    protected List<Reward> rewards;
    protected Location location;

    /**
     * rewards is left unset here; subclasses assign it after calling this constructor.
     */
    public AnimationTask(AbstractCrateAnimation animation, Inventory inventory, Player player, int totalLength, Location location) {
        this.animation = animation;
        this.inventory = inventory;
        this.player = player;
        this.currentDelay = 2;
        this.totalLength = totalLength;
        this.elapsedTicks = 0;
        this.iterations = 0;
        this.location = location;
    }

    /**
     * A BukkitRunnable can be scheduled only once, so each next frame needs a fresh task; this
     * copies the state across.
     */
    public AnimationTask(AnimationTask previous) {
        this.animation = previous.animation;
        this.inventory = previous.inventory;
        this.player = previous.player;
        this.currentDelay = previous.currentDelay;
        this.totalLength = previous.totalLength;
        this.elapsedTicks = previous.elapsedTicks;
        this.iterations = previous.iterations;
        this.rewards = previous.rewards;
        this.location = previous.location;
    }


    public abstract void run();

    /**
     * Method called after each previous frame
     *
     * @param player    animation location
     * @param inventory animation interface
     * @param rewards   results of this animation
     */
    public abstract void onFrame(Player player, Inventory inventory, List<Reward> rewards);

    /**
     * Synchronizes the current animation frame and the ticks.
     */
    public void sync() {
        // The delay just waited is added first, then the next delay is looked up for the new time.
        // For a timeline built with length 100, the first call moves elapsedTicks from 0 to 2,
        // which lands in the second step, so the next delay is 5 ticks.
        this.elapsedTicks += this.currentDelay;
        this.player.updateInventory();

        int index = this.animation.timeline.getIndex(this.elapsedTicks);
        if (index < 0) this.currentDelay = -1;
        else this.currentDelay = this.animation.timeline.getSpeed(index);
    }

    /**
     * Check if the crate animation should be considered finished.
     *
     * @param numberOfPrizes to finish animation
     * @return whether animation is finished
     */
    public boolean isFinished(int numberOfPrizes) {
        // Checking has a side effect: every call that returns false also counts one frame, so it
        // must be called once per frame.
        if (this.elapsedTicks >= this.totalLength || this.iterations >= numberOfPrizes) {
            return true;
        } else {
            this.iterations += 1;
            return false;
        }
    }
}
