/*
 * Stores menu buttons in a flat array indexed by inventory slot, and the move helpers treat that
 * array as rows of lineSize slots. A move only checks that the target index exists, so moveLeft
 * from slot 9 lands on slot 8 at the end of the row above.
 */
package zenmebex;

public class ButtonGrid {

    private Button[] buttons;
    /**
     * These are static, so changing them alters movement for every grid.
     */
    public static int lineSize = 9;
    public static int stepSize = 1;

    public ButtonGrid(int size) {
        buttons = new Button[size];
    }

    public ButtonGrid setButton(int position, Button button) {
        buttons[position] = button;
        return this;
    }

    public Button getButton(int position) {
        return buttons[position];
    }

    public int length() {
        return buttons.length;
    }

    /**
     * The target's old button is returned and the source is emptied; moving a slot onto itself
     * leaves that slot null.
     */
    public Button moveButton(int from, int to) {
        Button replaced = buttons[to];
        buttons[to] = buttons[from];
        buttons[from] = null;
        return replaced;
    }

    public void swapButtons(int positionA, int positionB) {
        Button buttonA = buttons[positionA];
        buttons[positionA] = buttons[positionB];
        buttons[positionB] = buttonA;
    }

    public ButtonGrid moveUp(int position) {
        int i = position - lineSize;
        if (isBoundary(i)) {
            moveButton(position, i);
        }
        return this;
    }

    public ButtonGrid moveLeft(int position) {
        int i = position - stepSize;
        if (isBoundary(i)) {
            moveButton(position, i);
        }
        return this;
    }

    public ButtonGrid moveRight(int position) {
        int i = position + stepSize;
        if (isBoundary(i)) {
            moveButton(position, i);
        }
        return this;
    }

    public ButtonGrid moveDown(int position) {
        int i = position + lineSize;
        if (isBoundary(i)) {
            moveButton(position, i);
        }
        return this;
    }

    /**
     * Returns true for any index inside the array; moves with an outside target are skipped
     * silently.
     */
    private boolean isBoundary(int position) {
        return position >= 0 && position < buttons.length;
    }
}
