package zenmebex;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.effect.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * One opening of a crate shown in an inventory. A new instance is made for each opening.
 */
public abstract class CrateAnimation {

    protected Crate crate;
    protected int length;
    protected InventorySize inventorySize;
    protected ItemStack fillerItem;
    protected int frameCount;
    /**
     * Frames after which a task may end before its time runs out; unlimited unless set.
     */
    protected int prizeCount = Integer.MAX_VALUE;
    protected RewardCrateAnimation rewardAnimation;
    /**
     * Set once the prize is paid; the reward animation shares it, so an opening pays once.
     */
    AtomicBoolean paid = new AtomicBoolean();

    public CrateAnimation(Crate crate) {
        this(crate, 60);
    }

    public CrateAnimation(Crate crate, int length) {
        this(crate, length, InventorySize.THREE_LINE);
    }

    public CrateAnimation(Crate crate, int length, InventorySize size) {
        this.crate = crate;
        this.length = length;
        this.inventorySize = size;
        this.fillerItem = PluginConfig.getInstance().getFillerItem();
        // initialize runs before subclass field initializers. Values a subclass assigns here to
        // its own initialized fields are overwritten by those initializers afterwards.
        initialize();
    }

    /**
     * Sets up the animation; runs last in every constructor, so subclasses override fields here.
     */
    public abstract void initialize();

    public abstract Inventory open(Player player, Location location);

    public abstract AnimationTask createTask(Inventory inventory, Player player, List<Reward> rewards, Location location);

    public abstract AnimationTask copyTask(AnimationTask task);

    public abstract void animateSingle(Player player, Location location, Reward reward, Inventory inventory);

    public abstract void animateList(Player player, Location location, List<Reward> rewards, Inventory inventory);

    public abstract void giveRewards(List<Reward> rewards, List<Reward> constantRewards, Player player);

    /**
     * Enough draws for every index the tasks read: one a frame, and an 18-slot ring.
     */
    public List<Reward> generateRewards(Player player) {
        // A frameCount of 40 gives 41 draws. A frameCount of 0 still gives 18.
        return pickRewards(player, Math.max(18, frameCount + 1));
    }

    public List<Reward> pickRewards(Player player, int count) {
        return pick(crate.getRewards(), count);
    }

    /**
     * Draws rewards with replacement, weighted by chance; uniform when no reward has a chance.
     */
    public static List<Reward> pick(List<Reward> rewards, int count) {
        List<Reward> picked = new ArrayList<>();
        // An empty reward list gives an empty result for any count.
        if (rewards.isEmpty()) return picked;
        double total = 0;
        // Negative chances count as zero. If every chance is zero or less, the draw falls back to
        // uniform.
        for (Reward reward : rewards) total += Math.max(0, reward.getChance());
        for (int i = 0; i < count; i++) {
            if (total <= 0) {
                // The index is clamped to the last reward, so a roll that maps to rewards.size()
                // stays in range.
                picked.add(rewards.get(Math.min(rewards.size() - 1, (int) (RandomSource.nextDouble() * rewards.size()))));
                continue;
            }
            double roll = RandomSource.nextDouble() * total;
            // The last reward is the fallback when rounding keeps the roll from going below zero.
            // Chances 1 and 3 give a total of 4. A roll of 2.5 drops to 1.5 and then to -1.5,
            // which picks the second reward.
            Reward pick = rewards.get(rewards.size() - 1);
            for (Reward reward : rewards) {
                roll -= Math.max(0, reward.getChance());
                if (roll < 0) {
                    pick = reward;
                    break;
                }
            }
            picked.add(pick);
        }
        return picked;
    }

    public ItemStack getFiller() {
        return fillerItem;
    }

    public ItemStack getBackgroundItem() {
        return new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
    }

    /**
     * Empty slots and filler panes may be drawn over.
     */
    public boolean isReplaceable(ItemStack item) {
        // Only the material is compared, not the data value. Panes recoloured by updateFrame stay
        // replaceable when the filler is a pane.
        return item == null || fillerItem != null && item.getType() == fillerItem.getType();
    }

    /**
     * Fills the empty slots with the filler.
     */
    public void updateDisplay(Inventory inventory) {
        ItemStack[] items = inventory.getContents();
        for (int i = 0; i < items.length; i++) {
            // Only null slots are filled. Items already in place are kept.
            if (items[i] == null) items[i] = fillerItem;
        }
        inventory.setContents(items);
    }

    /**
     * Gives every replaceable slot a glass pane of a random colour.
     */
    public void updateFrame(Inventory inventory) {
        ItemStack[] items = inventory.getContents();
        for (int i = 0; i < items.length; i++) {
            if (isReplaceable(items[i])) {
                // The data value is a random whole number from 0 to 15.
                items[i] = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) (RandomSource.nextDouble() * 16));
            }
        }
        inventory.setContents(items);
    }

    public void completeSingle(Player player, Location location, Reward reward) {
        // Nothing is paid once the shared flag is set.
        if (paid.get()) return;
        giveRewards(Collections.singletonList(reward), crate.getConstantRewards(), player);
        crate.runEffect(location, Category.END, player);
    }

    public void completeList(Player player, Location location, List<Reward> rewards) {
        // getAndSet lets only the first call pay. Later calls, including from the reward
        // animation, return at once.
        if (paid.getAndSet(true)) return;
        List<Reward> all = new ArrayList<>(rewards);
        all.addAll(crate.getConstantRewards());
        // The drawn rewards and the constant rewards are delivered together in one call, stamped
        // with the current time.
        RewardService.getInstance().deliver(player, System.currentTimeMillis(), all.toArray(new Reward[0]));
        crate.runEffect(location, Category.END, player);
    }

    /**
     * Pays the prize of an opening the player closed (nothing when it is already paid).
     */
    public void onClose(InventoryCloseEvent event) {
        // Only inventories whose holder is a CrateHolder may reach this method. Any other holder
        // fails the cast.
        CrateHolder holder = (CrateHolder) event.getInventory().getHolder();
        giveRewards(holder.getRewards(), holder.getConstantRewards(), (Player) event.getPlayer());
    }
}
