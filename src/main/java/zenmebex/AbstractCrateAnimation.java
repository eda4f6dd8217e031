/*
 * Builds the weighted timing shared by inventory crate animations and runs an opening. Rewards are
 * generated, and a crate inventory is created whose holder carries this animation, the player and
 * both reward lists. The first frame runs at once, before the inventory is shown. Tasks then read
 * the timeline through sync to pick each frame delay. When rolling ends, the selected reward goes
 * either to a configured reward animation or straight to completion, and giveRewards pays out.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.effect.Category;
import com.lanlemex.crate.api.util.Messenger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Inventory animation whose frame delays follow a weighted {@link AnimationTimeline}.
 */
public abstract class AbstractCrateAnimation extends CrateAnimation {

    protected AnimationTimeline timeline;

    public AbstractCrateAnimation(Crate crate) {
        super(crate);
    }

    public AbstractCrateAnimation(Crate crate, int length) {
        super(crate, length);
    }

    public AbstractCrateAnimation(Crate crate, int length, InventorySize size) {
        super(crate, length, size);
    }

    @Override
    public void initialize() {
        // Each addStep turns its weight into a share of length, and the weights sum to 1. With
        // length 100, the delays 6, 5, 4, 3 and back give about 2.4 frames, the 0.4 section at 2
        // ticks gives 20, then 2 and 1.5 follow, so frameCount is ceil(25.875) = 26.
        timeline = new AnimationTimeline(length);
        timeline.addStep(0.0125, 6);
        timeline.addStep(0.0125, 5);
        timeline.addStep(0.0125, 4);
        timeline.addStep(0.0125, 3);
        timeline.addStep(0.4, 2);
        timeline.addStep(0.0125, 3);
        timeline.addStep(0.0125, 4);
        timeline.addStep(0.0125, 5);
        timeline.addStep(0.0125, 6);
        timeline.addStep(0.20, 10);
        timeline.addStep(0.30, 20);
        // frameCount is the frame limit that isFinished compares iterations against.
        frameCount = timeline.computeDuration();
        Messenger.debug(String.format("Crate: %s - %s", crate.getCrateName(), frameCount));
    }

    @Override
    public Inventory open(Player player, Location location) {
        List<Reward> rewards = generateRewards(player);
        // The CrateHolder is how the listener recognises this inventory and finds the animation
        // and rewards again on click, close, quit or disable.
        Inventory inventory = Bukkit.createInventory(new CrateHolder(this, player, rewards, crate.getConstantRewards()),
                inventorySize.getSize(), crate.getDisplayName());
        Messenger.debug(String.format("Generated %d for animation. ", rewards.size()));
        this.crate.runEffect(location, Category.OPEN, player);
        AnimationTask task = createTask(inventory, player, rewards, location);
        // run executes the first frame synchronously, so the inventory is already filled when
        // openInventory shows it; the task schedules the later frames itself.
        task.run();
        player.openInventory(inventory);
        return inventory;
    }

    @Override
    public void animateSingle(Player player, Location location, Reward reward, Inventory inventory) {
        // Without a reward animation the reward is completed directly; otherwise completion is
        // left to that animation.
        if (rewardAnimation == null) {
            completeSingle(player, location, reward);
        } else {
            this.rewardAnimation.runSingle(player, location, reward, inventory);
        }
    }

    @Override
    public void animateList(Player player, Location location, List<Reward> rewards, Inventory inventory) {
        if (rewardAnimation == null) {
            completeList(player, location, rewards);
        } else {
            this.rewardAnimation.runMultiple(player, location, rewards, inventory);
        }
    }

    /**
     * Gives the last reward as the selected reward together with the constant rewards, once per
     * opening: the finished animation, a close, a quit or kick and the plug-in's disable all end
     * up here, and the reward animation shares the paid flag, so only the first call pays.
     */
    @Override
    public void giveRewards(List<Reward> rewards, List<Reward> constantRewards, Player player) {
        if (paid.getAndSet(true)) return;
        // The last generated reward is the selected one and goes first, followed by the constant
        // rewards: with rewards [A, B, C] and constants [X, Y] the player receives [C, X, Y].
        // rewards must not be empty, or get(-1) throws.
        int index = rewards.size() - 1;
        List<Reward> extraRewards = new ArrayList<>(constantRewards);
        extraRewards.add(0, rewards.get(index));
        RewardService.getInstance().deliver(player, System.currentTimeMillis(), extraRewards.toArray(new Reward[extraRewards.size()]));
    }
}
