/*
 * Turns '&' colour codes into Bukkit's colour codes, so "&cStop" shows as a red "Stop".
 */
package com.lanlemex.crate.api.util;

import org.bukkit.ChatColor;

public final class Replacer {

    private Replacer() {
    }

    /**
     * Translates '&' colour codes; null stays null.
     */
    public static String replace(String text) {
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }
}
