/*
 * Abstraction over hologram backends in which holograms travel as plain Objects, so only the
 * implementing provider knows their real type; HolographicDisplaysProvider and the inert
 * NullHologramProvider implement it here, letting callers work the same way whichever is
 * installed.
 */
package zenmebex;

import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public interface HologramProvider {

    Location toHologramLocation(Location location);

    boolean isEnabled();

    Object createItemHologram(Location where, ItemStack... items);

    Object createTextHologram(Location where, String... lines);

    Object createTextHologramLines(Location where, List<String> holoCrateContentsText);

    Object deleteHologram(Object hologram);

    void clearAll();

    void setVisible(Object hologram, boolean visible);

    void appendText(Object hologram, String s);

    void appendItem(Object hologram, ItemStack i);

    void clearLines(Object hologram);

    Collection getHolograms();

    Collection getHologramsAt(Location startingLoc);
}
