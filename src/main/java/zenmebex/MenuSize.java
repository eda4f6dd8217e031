package zenmebex;

/**
 * The size of a menu, by rows of nine slots.
 */
public enum MenuSize {
    ONE_LINE,
    TWO_LINE,
    THREE_LINE,
    FOUR_LINE,
    FIVE_LINE,
    SIX_LINE;

    public int getSize() {
        // Size is (ordinal + 1) * 9, so SIX_LINE is 54. Reordering the constants changes every
        // size.
        return (ordinal() + 1) * 9;
    }
}
