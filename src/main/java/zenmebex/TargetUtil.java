package zenmebex;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public final class TargetUtil {

    /**
     * The ray is sampled four times per block, so a block the ray only grazes between two samples
     * is passed over.
     */
    private static final double STEP = 0.25;

    private TargetUtil() {
    }

    /**
     * The first solid block along the player's view within the distance, else the block at the
     * end of that distance; never null.
     */
    public static Block getTargetBlock(Player player, int distance) {
        Location eye = player.getEyeLocation();
        Vector step = eye.getDirection().multiply(STEP);
        Location point = eye.clone();
        // The check includes the end, so a distance of 5 tests 21 points, at 0, 0.25 and so on up
        // to 5 blocks.
        for (double travelled = 0; travelled <= distance; travelled += STEP) {
            Block block = point.getBlock();
            if (block.getType() != null && block.getType().isSolid()) return block;
            point.add(step);
        }
        // If no sample hits a solid block, the result is whatever block lies at the full distance,
        // air included.
        return eye.clone().add(eye.getDirection().multiply(distance)).getBlock();
    }
}
