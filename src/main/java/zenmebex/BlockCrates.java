/*
 * Maps block locations to the crates placed on them, builds their holograms and plays their
 * persistent effects. reload empties and refills two maps keyed by a location's world string from
 * location.yml, resolving each name through the plug-in's crate registrar. The query methods read
 * the crate map by that same key. A timer started in the constructor walks both maps every
 * EFFECT_PERIOD ticks, so reload must fill the locations map alongside the crates map.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.BlockCrateRegistrar;
import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.effect.Category;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.crate.zenmebex.CorePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The crates placed at blocks, read from location.yml: each crate name lists its block locations
 * in the {@link LocationUtil#toWorldString(Location)} form. Locations in worlds not loaded yet are
 * read again when a world loads.
 */
public class BlockCrates implements BlockCrateRegistrar {

    /**
     * Ticks between two runs of the crates' PERSISTENT effects.
     */
    private static final long EFFECT_PERIOD = 20L;

    private final CorePlugin plugin;
    /**
     * One key may hold several crates, listed in the order reload added them, so getFirstCrate
     * returns the first one added for that block.
     */
    private final Map<String, List<Crate>> crates = new LinkedHashMap<>();
    /**
     * Has the same keys as crates and holds the parsed Location, so the effect timer has a
     * position to play at; when two entries give one key, the last parsed location is kept.
     */
    private final Map<String, Location> locations = new LinkedHashMap<>();

    public BlockCrates(CorePlugin plugin) {
        this.plugin = plugin;
        // Runs on the server thread, first after one period and then every EFFECT_PERIOD ticks;
        // each crate at each key plays its PERSISTENT effects with no player, so runEffect falls
        // back on the stored location alone.
        plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            for (Map.Entry<String, List<Crate>> entry : crates.entrySet()) {
                for (Crate crate : entry.getValue()) {
                    crate.runEffect(locations.get(entry.getKey()), Category.PERSISTENT, null);
                }
            }
        }, EFFECT_PERIOD, EFFECT_PERIOD);
    }

    /**
     * Reads location.yml again and rebuilds the holograms of every crate block.
     */
    public void reload() {
        HologramProvider holograms = plugin.getHologramProvider();
        // Holograms are cleared with the maps, so a crate taken out of location.yml loses its
        // hologram as well; every remaining hologram is recreated below.
        holograms.clearAll();
        crates.clear();
        locations.clear();
        ConfigFile file = plugin.getConfigManager().getConfig(DataPaths.locationFile);
        FileConfiguration config = YamlConfiguration.loadConfiguration(file.getFile());
        // The top-level keys are crate names; an unknown name is logged and all its locations are
        // skipped.
        for (String name : config.getKeys(false)) {
            Crate crate = plugin.getCrateRegistrar().getCrate(name);
            if (crate == null) {
                Messenger.severe(String.format("location.yml names an unknown crate: %s", name));
                continue;
            }
            for (String string : config.getStringList(name)) {
                Location location = LocationUtil.parseLocation(string);
                // A location whose world is not loaded gets no crate, effect or hologram until
                // reload runs again.
                if (location.getWorld() == null) continue;
                String key = LocationUtil.toWorldString(location);
                crates.computeIfAbsent(key, k -> new ArrayList<>()).add(crate);
                locations.put(key, location);
                // Crates with no hologram lines get no hologram; the location is cloned, so any
                // change the provider makes to it does not move the stored one.
                if (!crate.getHologramLines().isEmpty()) {
                    holograms.createTextHologramLines(location.clone(), MessageFormatter.formatLines(crate.getHologramLines(), crate));
                }
            }
        }
    }

    @Override
    public Crate getFirstCrate(Location location) {
        List<Crate> list = getCrates(location);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public boolean hasCrate(Location location, Crate crate) {
        return crate != null && getCrates(location).contains(crate);
    }

    @Override
    public boolean hasCrates(Location location) {
        return !getCrates(location).isEmpty();
    }

    @Override
    public List<Crate> getCrates(Location location) {
        // A null location, or one without a world, maps to no crates, so getFirstCrate returns
        // null and hasCrates returns false; otherwise the stored list for the key is returned as
        // is.
        if (location == null || location.getWorld() == null) return Collections.emptyList();
        return crates.getOrDefault(LocationUtil.toWorldString(location), Collections.emptyList());
    }
}
