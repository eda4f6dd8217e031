/*
 * Base for rewards. It holds everything a reward line describes in plain fields with setters:
 * parent crate, chance, display item, items, commands, per-tag messages, uniqueness and
 * permissions. Filling the fields is left to the initializer passed to setInitializer, which runs
 * at once. The list setters put an empty list in place of null, so getItems, getCommands and
 * getPermissions never return null.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.crate.reward.RewardLine;
import com.lanlemex.crate.api.crate.reward.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

/**
 * A reward built from one reward line; its initializer fills it in.
 */
public abstract class AbstractReward implements Reward {

    /**
     * Null when the reward was made without a line; toString then gives "null".
     */
    private final RewardLine line;
    private Crate parent;
    private double chance;
    private ItemStack displayItem;
    private List<ItemStack> items = new ArrayList<>();
    private List<String> commands = new ArrayList<>();
    /**
     * Keyed by tag; a tag that is absent reads as an empty list.
     */
    private final Map<Tag, List<String>> messages = new EnumMap<>(Tag.class);
    private boolean unique;
    private List<String> permissions = new ArrayList<>();

    public AbstractReward(String line) {
        this.line = line == null ? null : new RewardLine(line);
    }

    /**
     * Runs the initializer at once, so the reward is filled in when it is made.
     */
    public void setInitializer(Initializable initializer) {
        // The initializer is not kept; calling this again runs the new initializer on top of the
        // values already set.
        initializer.initialize();
    }

    @Override
    public RewardLine getLine() {
        return line;
    }

    @Override
    public Crate getParent() {
        return parent;
    }

    public void setParent(Crate parent) {
        this.parent = parent;
    }

    @Override
    public double getChance() {
        return chance;
    }

    @Override
    public void setChance(double chance) {
        this.chance = chance;
    }

    /**
     * The item of the display tag, else the first item, else null.
     */
    @Override
    public ItemStack getDisplayItem() {
        if (displayItem != null) return displayItem;
        // With no display item and items [diamond, gold], the diamond is shown; with no items
        // either, the result is null.
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public void setDisplayItem(ItemStack displayItem) {
        this.displayItem = displayItem;
    }

    @Override
    public List<ItemStack> getItems() {
        // This is the live list, so a caller's changes to it change the reward.
        return items;
    }

    @Override
    public void setItems(List<ItemStack> items) {
        this.items = items == null ? new ArrayList<ItemStack>() : items;
    }

    @Override
    public List<String> getCommands() {
        return commands;
    }

    @Override
    public void setCommands(List<String> commands) {
        this.commands = commands == null ? new ArrayList<String>() : commands;
    }

    @Override
    public List<String> getMessages(Tag tag) {
        List<String> list = messages.get(tag);
        return list == null ? Collections.<String>emptyList() : list;
    }

    @Override
    public void setMessages(Tag tag, List<String> messages) {
        // Stored as given, even a null list, which getMessages reads back as an empty list.
        this.messages.put(tag, messages);
    }

    @Override
    public boolean isUnique() {
        return unique;
    }

    @Override
    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    @Override
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions == null ? new ArrayList<String>() : permissions;
    }

    @Override
    public String toString() {
        return String.valueOf(line);
    }
}
