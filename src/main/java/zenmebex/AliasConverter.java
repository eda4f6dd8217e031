/*
 * Rewrites v1 placeholders in text, so "%player% won" becomes "{player} won"; lists are converted
 * into a new list.
 */
package zenmebex;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the v1 placeholder spellings into the current ones.
 */
public final class AliasConverter {

    private static final String[][] ALIASES = {{"%player%", "{player}"}, {"%crate%", "{crate}"}, {"%cooldown%", "{cooldown}"}};

    private AliasConverter() {
    }

    public static String convert(String text) {
        if (text == null) return null;
        for (String[] alias : ALIASES) {
            // Every occurrence of each alias is replaced.
            text = text.replace(alias[0], alias[1]);
        }
        return text;
    }

    public static List<String> convertAll(List<String> lines) {
        List<String> result = new ArrayList<>();
        // A null list gives an empty list; null lines stay null.
        if (lines == null) return result;
        for (String line : lines) {
            result.add(convert(line));
        }
        return result;
    }
}
