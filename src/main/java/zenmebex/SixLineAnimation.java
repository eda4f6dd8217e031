/*
 * Six-row variant with a green glass filler and a fixed path of fourteen reward slots.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.util.ItemBuilder;
import com.lanlemex.util.Mat;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Six line variant that walks the rewards along a fixed path of slots
 */
public class SixLineAnimation extends SlotPathAnimation {

    public SixLineAnimation(Crate crate) {
        super(crate);
    }

    public SixLineAnimation(Crate crate, int length) {
        super(crate, length);
    }

    @Override
    public void initialize() {
        // super.initialize builds the timeline and sets frameCount, so the frameCount override
        // must come after it; 14 matches the number of path slots.
        super.initialize();
        this.inventorySize = InventorySize.SIX_LINE;
        this.fillerItem = ItemBuilder.of(Mat.GREEN_STAINED_GLASS_PANE.toItemStack()).displayName(" ").asItemStack();
        this.frameCount = 14;
        initRewardSlots();
    }

    @Override
    protected void initRewardSlots() {
        // Reusing the list on a second initialize keeps the path from being appended twice.
        if (rewardSlots == null) {
            rewardSlots = new ArrayList<>();
        } else {
            rewardSlots.clear();
        }
        rewardSlots.addAll(Arrays.asList(13, 5, 6, 16, 25, 33, 41, 49, 39, 29, 19, 10, 2, 3));
    }
}
