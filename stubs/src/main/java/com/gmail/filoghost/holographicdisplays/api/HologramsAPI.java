// Stand-in for HolographicDisplays' API, written from this project's callers.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/** Keeps the live holograms in memory; nothing is drawn. */
public final class HologramsAPI {
    private static final List<StandInHologram> LIVE = new ArrayList<>();

    private HologramsAPI() {
    }

    public static synchronized Hologram createHologram(Plugin plugin, Location location) {
        StandInHologram hologram = new StandInHologram(plugin, location.clone());
        LIVE.add(hologram);
        return hologram;
    }

    /** A copy, so that its holograms may be deleted while iterating. */
    public static synchronized Collection<Hologram> getHolograms(Plugin plugin) {
        List<Hologram> holograms = new ArrayList<>();
        for (StandInHologram hologram : LIVE) {
            if (hologram.plugin == plugin) holograms.add(hologram);
        }
        return holograms;
    }

    /** Stand-in only: one line per live hologram, "<world>,<x>,<y>,<z> <line> | <line>". */
    public static synchronized List<String> describeAll() {
        List<String> lines = new ArrayList<>();
        for (StandInHologram hologram : LIVE) {
            Location at = hologram.location;
            String world = at.getWorld() == null ? "null" : at.getWorld().getName();
            lines.add(world + "," + at.getX() + "," + at.getY() + "," + at.getZ() + " " + String.join(" | ", hologram.lines));
        }
        return lines;
    }

    /** Stand-in only: deletes every hologram (the plug-in's disable). */
    public static synchronized void deleteAll() {
        for (StandInHologram hologram : new ArrayList<>(LIVE)) {
            hologram.delete();
        }
    }

    private static final class StandInHologram implements Hologram, VisibilityManager {
        private final Plugin plugin;
        private final Location location;
        private final List<String> lines = new ArrayList<>();
        private boolean visibleByDefault = true;
        private boolean deleted;

        StandInHologram(Plugin plugin, Location location) {
            this.plugin = plugin;
            this.location = location;
        }

        @Override
        public void appendTextLine(String text) {
            lines.add(text);
        }

        @Override
        public void appendItemLine(ItemStack itemStack) {
            // Keeps only the item's type as text; the library shows the item itself.
            lines.add("item:" + itemStack.getType());
        }

        @Override
        public void clearLines() {
            lines.clear();
        }

        @Override
        public int size() {
            return lines.size();
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        /**
         * Ignored here; the library turns placeholder replacement on or off.
         */
        @Override
        public void setAllowPlaceholders(boolean allowPlaceholders) {
        }

        @Override
        public VisibilityManager getVisibilityManager() {
            return this;
        }

        @Override
        public void setVisibleByDefault(boolean visibleByDefault) {
            this.visibleByDefault = visibleByDefault;
        }

        @Override
        public boolean isVisibleByDefault() {
            return visibleByDefault;
        }

        @Override
        public void delete() {
            synchronized (HologramsAPI.class) {
                deleted = true;
                LIVE.remove(this);
            }
        }

        @Override
        public boolean isDeleted() {
            return deleted;
        }
    }
}
