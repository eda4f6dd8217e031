/*
 * Inert HologramProvider: isEnabled is false, creation and deletion return null, mutators do
 * nothing, and both collection queries return null rather than empty collections, so callers must
 * null-check those results as well as toHologramLocation.
 */
package zenmebex;

import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class NullHologramProvider implements HologramProvider {
    @Override
    public Location toHologramLocation(Location location) {
        // Unlike the HolographicDisplays provider, returns null instead of a shifted location.
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public Object createItemHologram(Location where, ItemStack... items) {
        return null;
    }

    @Override
    public Object createTextHologram(Location where, String... lines) {
        return null;
    }

    @Override
    public Object createTextHologramLines(Location where, List<String> holoCrateContentsText) {
        return null;
    }

    @Override
    public Object deleteHologram(Object hologram) {
        return null;
    }

    @Override
    public void clearAll() {

    }

    @Override
    public void setVisible(Object hologram, boolean visible) {

    }

    @Override
    public void appendText(Object hologram, String s) {

    }

    @Override
    public void appendItem(Object hologram, ItemStack i) {

    }

    @Override
    public void clearLines(Object hologram) {

    }

    @Override
    public Collection getHolograms() {
        return null;
    }

    @Override
    public Collection getHologramsAt(Location startingLoc) {
        return null;
    }
}
