/*
 * Fluent builder for crates. Each setter stores one value and returns the same builder, so calls
 * chain, and build passes the builder to a crate constructor that reads these package-private
 * fields directly. A setting never given keeps the Java default (null, zero or false) or the empty
 * list or message set below; nothing is checked here.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.AnimationType;
import com.lanlemex.crate.api.crate.CrateType;
import com.lanlemex.crate.api.crate.Message;
import com.lanlemex.crate.api.crate.reward.Reward;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * Collects a crate's settings; build() makes a KeyCrate, or a BlockCrate for MYSTERY.
 */
public class CrateBuilder {

    /**
     * The only value fixed at construction; every crate built from this builder gets this name.
     */
    final String crateName;
    /**
     * Stays null unless set; CrateImpl then turns it into KEY, and build makes a KeyCrate for it.
     */
    CrateType type;
    AnimationType animation;
    String rewardAnimation;
    String displayName;
    double cost;
    boolean buyable;
    /**
     * Starts as an empty list, so a crate built without hologram lines has none rather than null,
     * and BlockCrates creates no hologram for it.
     */
    List<String> hologramLines = new ArrayList<>();
    /**
     * The default messages hold no lines, so CrateImpl.serialize writes an empty onOpen line and
     * an empty broadcast line for them.
     */
    Message openMessage = new TellMessage(new ArrayList<String>());
    Message broadcastMessage = new BroadcastMessage(new ArrayList<String>());
    ItemStack item;
    ItemStack displayItem;
    int minimumRewards;
    int maximumRewards;
    /**
     * The setter stores the list it is given, and the crate keeps that same list, so later changes
     * to it reach the built crate.
     */
    List<Reward> rewards = new ArrayList<>();
    boolean preview;
    int previewRows;
    int pointCost;
    double totalChance;

    public CrateBuilder(String crateName) {
        this.crateName = crateName;
    }

    public CrateBuilder type(CrateType type) {
        this.type = type;
        return this;
    }

    public CrateBuilder animation(AnimationType animation) {
        this.animation = animation;
        return this;
    }

    public CrateBuilder rewardAnimation(String rewardAnimation) {
        this.rewardAnimation = rewardAnimation;
        return this;
    }

    public CrateBuilder displayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public CrateBuilder cost(double cost) {
        this.cost = cost;
        return this;
    }

    public CrateBuilder buyable(boolean buyable) {
        this.buyable = buyable;
        return this;
    }

    public CrateBuilder hologramLines(List<String> hologramLines) {
        this.hologramLines = hologramLines;
        return this;
    }

    public CrateBuilder openMessage(Message openMessage) {
        this.openMessage = openMessage;
        return this;
    }

    public CrateBuilder broadcastMessage(Message broadcastMessage) {
        this.broadcastMessage = broadcastMessage;
        return this;
    }

    public CrateBuilder item(ItemStack item) {
        this.item = item;
        return this;
    }

    public CrateBuilder displayItem(ItemStack displayItem) {
        this.displayItem = displayItem;
        return this;
    }

    public CrateBuilder minimumRewards(int minimumRewards) {
        this.minimumRewards = minimumRewards;
        return this;
    }

    public CrateBuilder maximumRewards(int maximumRewards) {
        this.maximumRewards = maximumRewards;
        return this;
    }

    public CrateBuilder rewards(List<Reward> rewards) {
        this.rewards = rewards;
        return this;
    }

    public CrateBuilder preview(boolean preview) {
        this.preview = preview;
        return this;
    }

    public CrateBuilder previewRows(int previewRows) {
        this.previewRows = previewRows;
        return this;
    }

    public CrateBuilder pointCost(int pointCost) {
        this.pointCost = pointCost;
        return this;
    }

    public CrateBuilder totalChance(double totalChance) {
        this.totalChance = totalChance;
        return this;
    }

    /**
     * Only MYSTERY gives a BlockCrate; any other type, including an unset one, gives a KeyCrate.
     * Each call makes a new crate from the current field values, so one builder can build several
     * crates.
     */
    public CrateImpl build() {
        return type == CrateType.MYSTERY ? new BlockCrate(this) : new KeyCrate(this);
    }
}
