/*
 * An editable list of message lines for a crate; run sends them to a player, and serialize writes
 * them out as one string.
 */
package com.lanlemex.crate.api.crate;

import java.util.List;

import org.bukkit.entity.Player;

public interface Message {

    void set(List<String> messages);

    List<String> get();

    List<String> get(Player player, Object... objects);

    boolean add(String message);

    boolean remove(String message);

    String remove(int index);

    String serialize();

    boolean run(Player player, Object... objects);
}
