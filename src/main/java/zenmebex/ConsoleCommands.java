/*
 * Runs command strings as the server console, each wrapped in a task that is submitted to
 * CommandTasks and executed at once; run applies this to a whole list in order. A leading slash is
 * removed, then the command is fired as a ServerCommandEvent and, unless cancelled, dispatched
 * with the event's possibly changed text.
 */
package zenmebex;

import com.lanlemex.crate.api.util.Messenger;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandException;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.server.ServerCommandEvent;

public class ConsoleCommands {

    public static void dispatchConsoleCommand(final String command) {
        try {
            CommandTasks.getInstance().submit(
                    new CommandTasks.ConsoleCommandTask() {
                        @Override
                        protected void run() {
                            String commandLine = command;
                            // The command must be non-empty, since charAt(0) on an empty string
                            // throws. Only one leading slash is stripped.
                            if (command.charAt(0) == '/')
                                commandLine = command.substring(1);

                            ConsoleCommandSender sender = Bukkit.getServer().getConsoleSender();
                            // A ServerCommandEvent is fired first so listeners see the command
                            // like one typed at the console, and may cancel or change it.
                            ServerCommandEvent event = new ServerCommandEvent(sender, commandLine);
                            Bukkit.getPluginManager().callEvent(event);
                            if (!event.isCancelled())
                                Bukkit.getServer().dispatchCommand(
                                        sender,
                                        event.getCommand()
                                );
                        }
                    }
            ).execute();
        } catch (CommandException e) {
            // A CommandException reaching this point is logged as severe with the original command
            // text instead of propagating to the caller.
            Messenger.severe(String.format("Was not able to execute %s. Check if the plugin is up to date?", command));
        }
    }

    public static void run(final List<String> commands) {
        commands.forEach(command -> dispatchConsoleCommand(command));
    }
}
