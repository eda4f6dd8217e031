package zenmebex;

/**
 * The size of an animation inventory, by rows of nine slots.
 */
public enum InventorySize {
    ONE_LINE,
    TWO_LINE,
    THREE_LINE,
    FOUR_LINE,
    FIVE_LINE,
    SIX_LINE;

    public int getSize() {
        // Size is (ordinal + 1) * 9, so THREE_LINE is 27. Reordering the constants changes every
        // size.
        return (ordinal() + 1) * 9;
    }
}
