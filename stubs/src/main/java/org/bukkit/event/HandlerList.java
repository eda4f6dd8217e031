// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> ALL = new ArrayList<>();
    private static final Map<Class<?>, HandlerList> BY_CLASS = new HashMap<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();

    public HandlerList() {
        ALL.add(this);
    }

    // Stand-in only: the list of an event class that has none of its own.
    public static HandlerList of(Class<?> eventClass) {
        return BY_CLASS.computeIfAbsent(eventClass, c -> new HandlerList());
    }

    // Keeps the list ordered LOWEST..MONITOR; equal priorities stay in registration order.
    public void register(RegisteredListener listener) {
        // A listener registered twice is kept twice here; Bukkit throws IllegalStateException.
        int i = listeners.size();
        while (i > 0 && listeners.get(i - 1).getPriority().compareTo(listener.getPriority()) > 0) i--;
        listeners.add(i, listener);
    }

    public RegisteredListener[] getRegisteredListeners() {
        return listeners.toArray(new RegisteredListener[0]);
    }

    public static List<RegisteredListener> getRegisteredListeners(Plugin plugin) {
        List<RegisteredListener> result = new ArrayList<>();
        for (HandlerList list : ALL) {
            for (RegisteredListener l : list.listeners) {
                if (l.getPlugin() == plugin) result.add(l);
            }
        }
        return result;
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : ALL) list.listeners.removeIf(l -> l.getPlugin() == plugin);
    }
}
