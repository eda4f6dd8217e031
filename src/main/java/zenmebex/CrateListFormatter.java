/*
 * Static helpers for building message text: one joins crate names with a comma and space, giving
 * an empty string for a null list, and one returns the first non-null of two values.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.Crate;

import java.util.List;
import java.util.stream.Collectors;

public final class CrateListFormatter {

    private CrateListFormatter() {
    }

    public static String formatNames(List<Crate> crates) {
        if (crates == null) return "";
        return crates.stream().map(Crate::getCrateName).collect(Collectors.joining(", "));
    }

    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }
}
