/*
 * One prize of a crate, built from a reward line, with its chance, display item, items, commands,
 * messages per tag, permissions and uniqueness, all settable. getParent is the crate it belongs
 * to, and copy returns another reward.
 */
package com.lanlemex.crate.api.crate.reward;

import com.lanlemex.crate.api.crate.Crate;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public interface Reward {

    RewardLine getLine();

    Crate getParent();

    double getChance();

    void setChance(double chance);

    ItemStack getDisplayItem();

    void setDisplayItem(ItemStack displayItem);

    List<ItemStack> getItems();

    void setItems(List<ItemStack> items);

    List<String> getCommands();

    void setCommands(List<String> commands);

    /**
     * The lines of one message tag: MESSAGE, LEGACY_MESSAGE or BROADCAST; empty when unset.
     */
    List<String> getMessages(Tag tag);

    void setMessages(Tag tag, List<String> messages);

    boolean isUnique();

    void setUnique(boolean unique);

    List<String> getPermissions();

    void setPermissions(List<String> permissions);

    Reward copy();
}
