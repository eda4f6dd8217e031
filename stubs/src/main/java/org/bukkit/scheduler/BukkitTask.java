// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();

    void cancel();
}
