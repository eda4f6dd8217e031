/*
 * Keeps crate inventories inert and makes sure their rewards are paid when the player leaves them
 * in any way. A single shared instance is registered once for a plugin, and clicks on a crate
 * inventory are cancelled. Closes are handed to the animation. Kicks, quits and the disable of the
 * registering plugin all go through claimRewardsOnClose, which reads the CrateHolder of the
 * player's top inventory to find the animation and rewards.
 */
package zenmebex;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Listener class for crate GUI inventories.
 */
public class CrateInventoryListener implements Listener {

    /**
     * There is one listener instance, so isRegistered can look for exactly this object in the
     * handler list.
     */
    private static final CrateInventoryListener INSTANCE = new CrateInventoryListener();
    /**
     * The plugin this listener was registered for, or null; only that plugin's disable event
     * triggers the payout of open crates.
     */
    private Plugin plugin = null;

    public static CrateInventoryListener getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the rewards from another inventory to a player
     *
     * @param player which player to give rewards to
     */
    public static void claimRewardsOnClose(Player player) {
        if (player.getOpenInventory() != null) {
            Inventory inventory = player.getOpenInventory().getTopInventory();
            // Only a top inventory held by a CrateHolder counts; any other open inventory is left
            // alone.
            if (inventory.getHolder() instanceof CrateHolder) {
                CrateHolder holder = (CrateHolder) inventory.getHolder();
                // Paying before closeInventory means the reward is already given when the
                // resulting close event reaches onInventoryClose and the animation's onClose.
                holder.getAnimation().giveRewards(holder.getRewards(), holder.getConstantRewards(), player);
                player.closeInventory();
            }
        }
    }

    /**
     * Gives the rewards of every open crate to all online players
     *
     * @param event event that triggered this method
     */
    public static void closeAllOpenCrates(PluginDisableEvent event) {
        // Every online player is checked, so each open crate is paid and closed.
        for (Player player : Bukkit.getOnlinePlayers()) {
            CrateInventoryListener.claimRewardsOnClose(player);
        }
    }

    /**
     * A kicked or quitting player's open crate is paid before they leave.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerKick(PlayerKickEvent event) {
        CrateInventoryListener.claimRewardsOnClose(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerQuit(PlayerQuitEvent event) {
        CrateInventoryListener.claimRewardsOnClose(event.getPlayer());
    }

    /**
     * Limits the inventory interaction with the in-game GUI
     *
     * @param event player's inventory click event
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        // event.getInventory() is the top inventory of the view, so while a crate is open, clicks
        // in the player's own inventory are cancelled too.
        if (event.getWhoClicked() instanceof Player) {
            if (event.getInventory().getHolder() instanceof CrateHolder) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Handles the player closing a crate animation
     *
     * @param event close inventory event
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onInventoryClose(InventoryCloseEvent event) {
        // When the configuration disables close handling, closing a crate inventory does nothing
        // here.
        if (!PluginConfig.getInstance().isCloseHandlingDisabled() && event.getInventory().getHolder() instanceof CrateHolder) {
            CrateHolder holder = (CrateHolder) event.getInventory().getHolder();
            holder.getAnimation().onClose(event);
        }
    }

    public void register(JavaPlugin configuredPlugin) {
        // Registering twice would deliver each event twice, so registration is skipped when this
        // instance already listens for the plugin.
        if (!this.isRegistered(configuredPlugin)) {
            configuredPlugin.getServer().getPluginManager().registerEvents(INSTANCE, configuredPlugin);
            this.plugin = configuredPlugin;
        }
    }

    public boolean isRegistered(JavaPlugin plugin){
        if (plugin.equals(plugin)){
            // Searches the listeners Bukkit holds for this plugin for this exact instance.
            for (RegisteredListener listener : HandlerList.getRegisteredListeners(plugin)) {
                if (listener.getListener().equals(INSTANCE)) {
                    return true;
                }
            }
        }
        return false;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPluginDisable(PluginDisableEvent event) {
        // Disables of other plugins are ignored; for the registering plugin, every open crate is
        // paid out and the stored plugin is cleared.
        if (event.getPlugin().equals(this.plugin)) {
            closeAllOpenCrates(event);
            this.plugin = null;
        }
    }
}
