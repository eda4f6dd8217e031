/*
 * Rolling animation that walks the same 18-slot ring as RollingMenu in the opposite direction: it
 * starts at 13, goes left through 12, 11 and 10, then down the left column, along the fifth row
 * and back up the right side.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.Crate;

import java.util.ArrayList;
import java.util.Arrays;

public class ReverseRollingMenu extends RollingMenu {

    public ReverseRollingMenu(Crate crate) {
        super(crate);
    }

    public ReverseRollingMenu(Crate crate, int length) {
        super(crate, length);
    }

    @Override
    protected void initSlots() {
        if (slots == null) {
            slots = new ArrayList<>();
        } else {
            slots.clear();
        }

        slots.addAll(Arrays.asList(13, 12, 11, 10, 19, 28, 37, 38, 39, 40, 41, 42, 43, 34, 25, 16, 15, 14));
    }
}
