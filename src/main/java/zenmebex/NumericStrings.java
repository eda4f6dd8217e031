/*
 * Tells whether text parses as a double, giving false for null or for text that does not parse.
 */
package zenmebex;

public final class NumericStrings {

    private NumericStrings() {
    }

    public static boolean isDouble(String text) {
        if (text == null) return false;
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
