// Stand-in for the Bukkit API, written from this project's callers.
package org.bukkit.command;

public class CommandException extends RuntimeException {
    public CommandException(String message) {
        super(message);
    }
}
