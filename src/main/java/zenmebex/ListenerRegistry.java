/*
 * Keeps one shared click listener and registers it with a plug-in only when that plug-in's handler
 * list does not already hold the same object, so repeated calls add no duplicate handler. The
 * listener cancels every click in an inventory whose holder is a MenuHolder, then passes the event
 * on to that holder's menu.
 */
package zenmebex;

import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.plugin.RegisteredListener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers, once per plug-in, the listener that hands clicks in menus to their menu.
 */
public class ListenerRegistry {

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private final MenuClickListener listener = new MenuClickListener();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public boolean isRegistered(JavaPlugin plugin) {
        for (RegisteredListener registered : HandlerList.getRegisteredListeners(plugin)) {
            // Compared by identity, so only this registry's own listener instance counts as
            // already registered.
            if (registered.getListener() == listener) return true;
        }
        return false;
    }

    public void register(JavaPlugin plugin) {
        if (!isRegistered(plugin)) plugin.getServer().getPluginManager().registerEvents(listener, plugin);
    }

    public static class MenuClickListener implements Listener {

        @EventHandler
        public void onClick(InventoryClickEvent event) {
            if (event.getInventory().getHolder() instanceof MenuHolder) {
                event.setCancelled(true);
                ((MenuHolder) event.getInventory().getHolder()).getMenu().onClick(event);
            }
        }
    }
}
