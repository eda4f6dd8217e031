// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.event.server;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class ServerCommandEvent extends Event implements Cancellable {
    private boolean cancelled;
    private final String command;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    /**
     * sender is ignored, but Bukkit keeps it for getSender.
     */
    public ServerCommandEvent(CommandSender sender, String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
