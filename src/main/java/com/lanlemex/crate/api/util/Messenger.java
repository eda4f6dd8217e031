/*
 * Sends colour-translated text to one sender or the whole server, and logs to the console and the
 * plug-in's log file. Sending skips null or empty messages, while logging turns null into "null".
 */
package com.lanlemex.crate.api.util;

import com.lanlemex.crate.zenmebex.CorePlugin;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

import zenmebex.Config;
import zenmebex.FileLogger;

public final class Messenger {

    private Messenger() {
    }

    public static void tell(CommandSender sender, String message) {
        if (sender == null || message == null || message.isEmpty()) return;
        sender.sendMessage(Replacer.replace(message));
    }

    public static void broadcast(String message) {
        if (message == null || message.isEmpty()) return;
        Bukkit.broadcastMessage(Replacer.replace(message));
    }

    public static void info(String message) {
        log(Level.INFO, message);
    }

    public static void severe(String message) {
        log(Level.SEVERE, message);
    }

    public static void debug(String message) {
        // Debug lines appear only while the plug-in is enabled and its config has debug on. The
        // plug-in is checked first, so Config is not asked before enable.
        if (CorePlugin.getPlugin() != null && Config.getInstance().isDebug()) log(Level.INFO, "[debug] " + message);
    }

    /**
     * Writes to the console without colour codes, and to the log file when there is one.
     */
    private static void log(Level level, String message) {
        // Codes are translated first and then stripped, so "&aReady" is logged as "Ready".
        String text = ChatColor.stripColor(Replacer.replace(String.valueOf(message)));
        CorePlugin plugin = CorePlugin.getPlugin();
        // Before enable there is no plug-in logger, so the text goes to standard output.
        if (plugin == null) {
            System.out.println(text);
            return;
        }
        plugin.getLogger().log(level, text);
        FileLogger fileLogger = plugin.getFileLogger();
        if (fileLogger == null) return;
        if (level == Level.SEVERE) fileLogger.severe(text);
        else fileLogger.info(text);
    }
}
