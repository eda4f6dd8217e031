/*
 * HolographicDisplays-backed HologramProvider. Each created hologram is registered under
 * CorePlugin, placed at the given location shifted by the configured X/Y/Z offsets, and filled
 * with item or text lines in order; the returned Object is a Hologram that the other methods cast
 * back after an instanceof check. Listing and clearing both go through HologramsAPI's per-plugin
 * registry, so they see only this plugin's holograms.
 */
package zenmebex;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.google.common.base.Preconditions;
import com.lanlemex.crate.zenmebex.CorePlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class HolographicDisplaysProvider implements HologramProvider {
    /**
     * Offsets are read from Config once, when the provider is constructed, so a later config
     * change needs a new provider.
     */
    private double x = Config.getInstance().getHologramOffsetX();
    private double y = Config.getInstance().getHologramOffsetY();
    private double z = Config.getInstance().getHologramOffsetZ();

    @Override
    public Location toHologramLocation(Location location) {
        // Location.add changes and returns the passed Location itself, so the caller's location is
        // shifted too; offsets (0.5, 1.5, 0.5) turn (10, 64, 20) into (10.5, 65.5, 20.5).
        return location.add(x, y, z);
    }

    @Override
    public boolean isEnabled() {
        return Bukkit.getPluginManager().isPluginEnabled("HolographicDisplays");
    }

    @Override
    public Object createItemHologram(Location where, ItemStack... items) {
        // Throws IllegalArgumentException when the HolographicDisplays plugin is not enabled;
        // createTextHologramLines has no such check.
        Preconditions.checkArgument(isEnabled());
        Hologram hologram = HologramsAPI.createHologram(CorePlugin.getPlugin(), toHologramLocation(where));
        // Allows HolographicDisplays placeholders in the lines appended below.
        hologram.setAllowPlaceholders(true);
        for (ItemStack itemStack : items) {
            // Each item becomes its own line, in array order; an empty array gives an empty
            // hologram.
            hologram.appendItemLine(itemStack);
        }
        return hologram;
    }

    @Override
    public Object createTextHologram(Location where, String... lines) {
        Preconditions.checkArgument(isEnabled());
        Hologram hologram = HologramsAPI.createHologram(CorePlugin.getPlugin(), toHologramLocation(where));
        hologram.setAllowPlaceholders(true);
        for (String text : lines) {
            hologram.appendTextLine(text);
        }
        return hologram;
    }

    @Override
    public Object createTextHologramLines(Location where, List<String> holoCrateContentsText) {
        Hologram hologram = HologramsAPI.createHologram(CorePlugin.getPlugin(), toHologramLocation(where));
        hologram.setAllowPlaceholders(true);
        for (String text : holoCrateContentsText) {
            hologram.appendTextLine(text);
        }
        return hologram;
    }

    @Override
    public Object deleteHologram(Object hologram) {
        // Anything that is not a HolographicDisplays Hologram, including null, is ignored; the
        // other object-taking methods follow the same rule.
        if (hologram instanceof Hologram) {
            Hologram hd = (Hologram)hologram;
            hd.delete();
            // Returns the now-deleted hologram when one was deleted and null when nothing was.
            return hd;
        }
        return null;
    }

    @Override
    public void setVisible(Object hologram, boolean visibleByDefault) {
        if (hologram instanceof Hologram) {
            Hologram hd = (Hologram)hologram;
            hd.getVisibilityManager().setVisibleByDefault(visibleByDefault);
        }
    }

    @Override
    public void appendText(Object hologram, String s) {
        if (hologram instanceof Hologram) {
            Hologram hd = (Hologram)hologram;
            hd.appendTextLine(s);
        }
    }

    @Override
    public void appendItem(Object hologram, ItemStack i) {
        if (hologram instanceof Hologram) {
            Hologram hd = (Hologram) hologram;
            hd.appendItemLine(i);
        }
    }

    @Override
    public void clearLines(Object hologram) {
        if (hologram instanceof Hologram) {
            Hologram hd = (Hologram) hologram;
            hd.clearLines();
        }
    }

    @Override
    public Collection getHolograms() {
        return HologramsAPI.getHolograms(CorePlugin.getPlugin());
    }

    @Override
    public Collection getHologramsAt(Location startingLoc) {
        List holograms = new ArrayList();
        // Scans every hologram this plugin owns and keeps those LocationUtil.isSameXZ matches with
        // startingLoc; the result is a new list, empty when none match.
        for (Hologram h : (Collection<Hologram>)getHolograms()) {
            if (LocationUtil.isSameXZ(h.getLocation(), startingLoc)) {
                holograms.add(h);
            }
        }
        return holograms;
    }

    @Override
    public void clearAll() {
        // Deletes only holograms registered under this plugin, not those of other plugins.
        Collection<Hologram> list = HologramsAPI.getHolograms(CorePlugin.getPlugin());
        for (Hologram h : list) {
            h.delete();
        }
    }
}
