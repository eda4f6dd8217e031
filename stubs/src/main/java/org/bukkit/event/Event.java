// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.event;

public abstract class Event {

    public String getEventName() {
        return getClass().getSimpleName();
    }

    // Events without a static handler list of their own get one per class.
    public HandlerList getHandlers() {
        return HandlerList.of(getClass());
    }
}
