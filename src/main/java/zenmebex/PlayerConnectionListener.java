package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Manage session data when the player joins, quits or is kicked.
 */
public class PlayerConnectionListener implements Listener {

    /**
     * Each session starts 20 ticks after join, unless the player has left within that second.
     */
    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent e) {
        final Player player = e.getPlayer();
        if (player != null) {
            // Delayed by 20 ticks (one second).
            Bukkit.getScheduler().runTaskLater(CorePlugin.getPlugin(), () -> {
                if (player.isOnline()) CrateSessionManager.getInstance().startSession(player);
            }, 20L);
        }
    }

    /**
     * Bukkit fires quit after kick, so a kicked player's session is ended twice.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerKick(PlayerKickEvent e) {
        Player player = e.getPlayer();
        if (player != null) {
            CrateSessionManager.getInstance().endSession(player);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        if (player != null) {
            CrateSessionManager.getInstance().endSession(player);
        }
    }

}
