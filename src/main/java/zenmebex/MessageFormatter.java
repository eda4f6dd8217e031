/*
 * Each argument is matched by its type and fills only its own placeholders, and arguments of any
 * other type are ignored. Replacer runs once, after every argument has been applied. formatLines
 * applies the same arguments to each line and returns a new list, which is empty for null.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.util.Replacer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Translates colour codes and fills each argument's placeholder: a player {player}, a crate
 * {crate} (display name) and {crate_name}, crates or a crate list text {crates}, a number {amount}.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    public static String format(String message, Object... args) {
        // A null message gives an empty string, not null.
        if (message == null) return "";
        String text = message;
        for (Object arg : args) {
            if (arg instanceof Player) {
                text = text.replace("{player}", ((Player) arg).getName());
            } else if (arg instanceof Crate) {
                Crate crate = (Crate) arg;
                // Uses the display name when it is set and otherwise the internal crate name, so a
                // crate named gold with a null display name fills {crate} with gold.
                text = text.replace("{crate}", CrateListFormatter.firstNonNull(crate.getDisplayName(), crate.getCrateName()))
                        .replace("{crate_name}", crate.getCrateName());
            } else if (arg instanceof Collection) {
                // Elements that are not crates are dropped, so a mixed collection lists only its
                // crates, and an empty one fills {crates} with an empty string.
                List<Crate> crates = new ArrayList<>();
                for (Object o : (Collection<?>) arg) {
                    if (o instanceof Crate) crates.add((Crate) o);
                }
                text = text.replace("{crates}", CrateListFormatter.formatNames(crates));
            } else if (arg instanceof String) {
                // A string argument also fills {crates}. When both a collection and a string are
                // passed, whichever comes first wins, because the placeholder is already gone
                // after the first replace.
                text = text.replace("{crates}", (String) arg);
            } else if (arg instanceof Number) {
                text = text.replace("{amount}", arg.toString());
            }
        }
        return Replacer.replace(text);
    }

    public static List<String> formatLines(List<String> lines, Object... args) {
        List<String> result = new ArrayList<>();
        if (lines == null) return result;
        for (String line : lines) {
            result.add(format(line, args));
        }
        return result;
    }
}
