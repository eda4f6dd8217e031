/*
 * Turns an arm swing by a player in adventure mode into a synthetic left-click-block
 * PlayerInteractEvent aimed at the block TargetUtil returns for range argument 6, then fires it
 * through the plugin manager so interact listeners such as CrateInteractListener handle it like a
 * real click.
 */
package zenmebex;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerAnimationEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class AdventureAnimationListener implements Listener {

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerAnimation(PlayerAnimationEvent event) {
        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.ADVENTURE) {
            Block targetBlock = TargetUtil.getTargetBlock(player, 6);
            Action action = Action.LEFT_CLICK_BLOCK;
            // The face passed is the target block's face relative to itself, which Bukkit reports
            // as BlockFace.SELF.
            PlayerInteractEvent ev = new PlayerInteractEvent(player, action, CrateItemUtil.getItemInHand(player), targetBlock, targetBlock.getFace(targetBlock));
            Bukkit.getServer().getPluginManager().callEvent(ev);
        }
    }

}
