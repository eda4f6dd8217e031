// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Plugin> plugins = new ArrayList<>();

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            // Names match without regard to case here, where Bukkit's lookup is case-sensitive.
            if (plugin.getName().equalsIgnoreCase(name)) return plugin;
        }
        return null;
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    // Stand-in only: adds a loaded plug-in, then enables it; an error while enabling disables it again.
    public void enablePlugin(Plugin plugin) {
        if (!plugins.contains(plugin)) plugins.add(plugin);
        try {
            ((JavaPlugin) plugin).setEnabled(true);
            // No PluginEnableEvent is called here, unlike Bukkit.
            System.out.println("[server] Enabled " + plugin.getName());
        } catch (Throwable t) {
            System.out.println("[server] Error occurred while enabling " + plugin.getName());
            t.printStackTrace(System.out);
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        callEvent(new PluginDisableEvent(plugin));
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable t) {
            System.out.println("[server] Error occurred while disabling " + plugin.getName());
            t.printStackTrace(System.out);
        }
        Bukkit.getScheduler().cancelTasks(plugin);
        Bukkit.getServicesManager().unregisterAll(plugin);
        HandlerList.unregisterAll(plugin);
        System.out.println("[server] Disabled " + plugin.getName());
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are scanned, and a plug-in that is not
        // enabled is not refused. Bukkit also takes inherited public handlers and throws
        // IllegalPluginAccessException for a disabled plug-in.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            Class<?>[] params = method.getParameterTypes();
            if (handler == null || method.isBridge() || params.length != 1 || !Event.class.isAssignableFrom(params[0])) continue;
            method.setAccessible(true);
            handlerListOf(params[0]).register(new RegisteredListener(listener, method, handler.priority(), plugin, handler.ignoreCancelled()));
        }
    }

    // The event's own static getHandlerList, or the nearest superclass's, else the one for its class.
    private static HandlerList handlerListOf(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (ReflectiveOperationException e) {
                // none here: try the superclass
            }
        }
        // Bukkit throws IllegalPluginAccessException when no getHandlerList is found, instead of
        // falling back like this.
        return HandlerList.of(type);
    }

    public void callEvent(Event event) {
        for (RegisteredListener listener : event.getHandlers().getRegisteredListeners()) {
            try {
                listener.callEvent(event);
            } catch (Throwable t) {
                Throwable cause = t instanceof InvocationTargetException ? t.getCause() : t;
                System.out.println("[server] Could not pass event " + event.getEventName() + " to " + listener.getPlugin().getName());
                cause.printStackTrace(System.out);
            }
        }
    }
}
