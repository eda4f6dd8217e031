/*
 * Checks whether text is a number. isInteger accepts anything Integer.parseInt parses, including a
 * leading sign, and rejects values outside the int range.
 */
package zenmebex;

public final class NumberChecks {

    private NumberChecks() {
    }

    public static boolean isInteger(String text) {
        if (text == null) return false;
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Digits only, at least one.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
