/*
 * Crate animation on a six-row inventory in which a highlight pane travels around a ring of 18
 * slots, each slot showing one reward's display item. The outer class sets the size, the prize
 * count and the slot order, and RollingTask fills the background and places the rewards. Each run
 * then moves the highlight one slot and schedules a copy of the task until the elapsed ticks reach
 * the total length. The reward under the highlight when it stops is the one awarded.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.effect.Category;
import com.lanlemex.crate.api.util.ItemBuilder;
import com.lanlemex.crate.zenmebex.CorePlugin;
import com.lanlemex.util.Mat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class RollingMenu extends AbstractCrateAnimation {

    protected ItemStack fillItem;
    protected List<Integer> slots;

    public RollingMenu(Crate crate) {
        super(crate);
    }

    public RollingMenu(Crate crate, int length) {
        super(crate, length);
    }

    @Override
    public void initialize() {
        super.initialize();
        super.inventorySize = InventorySize.SIX_LINE;
        fillItem = ItemBuilder.of(Mat.GREEN_STAINED_GLASS_PANE.toItemStack()).displayName(" ")
                .asItemStack();
        // 18 prizes, one per ring slot; placeRewards reads one reward per slot, so the rewards
        // list needs at least 18 entries.
        super.prizeCount = 9 * 2;
        initSlots();
    }

    protected void initSlots() {
        if (slots == null) {
            slots = new ArrayList<>();
        } else {
            slots.clear();
        }

        // Clockwise ring around the grid's middle: along the second row from 13 to 16, down
        // through 25 and 34 to 43, back along the fifth row to 37, up through 28 and 19 to 10,
        // then across to 11 and 12.
        slots.addAll(Arrays.asList(13, 14, 15, 16, 25, 34, 43, 42, 41, 40, 39, 38, 37, 28, 19, 10, 11, 12));
    }

    @Override
    public AnimationTask createTask(Inventory inventory, Player player, List<Reward> rewards, Location
            location) {
        return new RollingTask(this, inventory, player, rewards, location);
    }

    @Override
    public AnimationTask copyTask(AnimationTask task) {
        return new RollingTask((RollingTask) task);
    }

    public class RollingTask extends AnimationTask {

        private Map<Integer, Reward> rewardMap;
        private int currentSlot;
        private long spinTicks;

        public RollingTask(AbstractCrateAnimation parent, Inventory inventory, Player player,
                           List<Reward> rewards, Location location) {
            super(parent, inventory, player, RollingMenu.this.length, location);
            elapsedTicks = 0;
            this.rewards = rewards;

            this.rewardMap = new HashMap<>();

            // The highlight starts on 13, the first ring slot, which placeRewards then covers with
            // fillItem.
            this.currentSlot = 13;

            // Starting elapsedTicks below zero by a random spinTicks makes isFinished wait that
            // much longer before returning true, so rolls end on different slots.
            this.spinTicks = RandomSource.range(2, 64);
            elapsedTicks -= spinTicks;

            fillEmpty(inventory);
            placeRewards(inventory, rewards);
        }

        /**
         * The copy shares the same rewardMap instance and keeps the highlight position, so the
         * animation carries on across each rescheduled task.
         */
        public RollingTask(RollingTask previous) {
            super(previous);

            rewardMap = previous.rewardMap;
            currentSlot = previous.currentSlot;
            spinTicks = previous.spinTicks;
        }

        protected Inventory fillEmpty(Inventory inventory) {
            // Only null slots get the background item; this runs before placeRewards, which then
            // overwrites the ring slots.
            ItemStack[] contents = inventory.getContents();
            ItemStack stack = RollingMenu.this.getBackgroundItem();
            for (int i = 0; i < contents.length; i++) {
                if (contents[i] == null) {
                    contents[i] = stack;
                }
            }
            inventory.setContents(contents);
            return inventory;
        }

        public void placeRewards(Inventory inventory, List<Reward> rewards) {
            ItemStack[] contents = inventory.getContents();
            int i = 0;

            // Rewards are assigned in slot order, so rewards.get(i) sits at slots.get(i);
            // rewardMap lets onFrame put a slot's item back after the highlight leaves.
            for (int j : slots) {
                contents[j] = rewards.get(i).getDisplayItem();
                rewardMap.put(j, rewards.get(i));
                i++;
            }

            contents[currentSlot] = fillItem;

            inventory.setContents(contents);

        }

        @Override
        public void run() {
            sync();

            if (isFinished(prizeCount)) {
                // Rewards were placed in slot order, so the highlighted slot's index is also the
                // winning reward's index; slot 16, for example, is index 3 in RollingMenu's order.
                int indexOf = slots.indexOf(currentSlot);
                Reward reward = rewards.get(indexOf);

                animateSingle(player, location, reward, inventory);
            } else {
                onFrame(player, inventory, rewards);
                // schedule a fresh copy of this task for the next frame
                copyTask(this).runTaskLater(CorePlugin.getPlugin(), currentDelay);
            }
        }

        @Override
        public void onFrame(Player player, Inventory inventory, List<Reward> rewards) {
            crate.runEffect(location, Category.ANIMATION, player);

            int indexOf = slots.indexOf(currentSlot);
            // After the last ring slot the index wraps to -1, so the next slot is the first again.
            if (indexOf + 1 >= slots.size()) {
                indexOf = -1;
            }
            int nextSlot = slots.get(indexOf + 1);

            // The current slot gets its reward item back before the pane moves, so only one ring
            // slot shows fillItem at a time.
            inventory.setItem(currentSlot, rewardMap.get(currentSlot).getDisplayItem());
            inventory.setItem(nextSlot, fillItem);
            currentSlot = nextSlot;
        }

        @Override
        public boolean isFinished(int numberOfPrizes) {
            // iterations counts only the frames that did not finish.
            if (elapsedTicks >= totalLength)
                return true;
            else
                iterations++;
            return false;
        }
    }
}
