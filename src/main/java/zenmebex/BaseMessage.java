/*
 * Holds a list of message lines for a crate Message, drops null lines whenever the list is set,
 * and builds per-player formatted copies that subclasses send from run. Formatting runs
 * MessageFormatter over each line once for every extra argument, in argument order, and never
 * changes the stored lines.
 */
package zenmebex;

import com.google.common.base.Strings;
import com.lanlemex.crate.api.crate.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

public abstract class BaseMessage implements Message {

    private List<String> messages;

    public BaseMessage(List<String> message) {
        this.messages = message;

        // Null lines are removed at once, so formatting and serialize never meet them; the list
        // passed in must not itself be null, because clean streams it.
        clean();
    }

    @Override
    public void set(List<String> messages) {
        this.messages = messages;

        clean();
    }

    @Override
    public List<String> get() {
        return messages;
    }

    @Override
    public List<String> get(Player player, Object... objects) {
        List<String> list = new ArrayList<>();
        // Each line is formatted once per argument, with each pass working on the previous pass's
        // output; with no arguments the lines come back unchanged.
        for (String line : get()) {
            for (Object o : objects) {
                line = MessageFormatter.format(line, player, o);
            }
            list.add(line);
        }
        return list;
    }

    @Override
    public boolean add(String message) {
        // Null or empty strings are refused with false and are never stored.
        if (Strings.isNullOrEmpty(message)) return false;
        return messages.add(message);
    }

    @Override
    public boolean remove(String message) {
        if (Strings.isNullOrEmpty(message)) return false;
        return messages.remove(message);
    }

    @Override
    public String remove(int index) {
        return messages.remove(index);
    }

    @Override
    public String serialize() {
        // A null or empty list gives null rather than an empty string; otherwise every line, the
        // last included, ends in a newline, so lines "a" and "b" give "a\nb\n".
        if (get() == null || get().isEmpty()) return null;
        StringBuilder builder = new StringBuilder();
        for (String m : get()) {
            builder.append(m).append("\n");
        }
        return builder.toString();
    }

    private void clean() {
        messages = get().stream().filter(item -> item != null).collect(Collectors.toList());
    }

    @Override
    public abstract boolean run(Player player, Object... objects);

    @Override
    public String toString() {
        return this.messages.toString();
    }
}
