package com.lanlemex.crate.api.crate;

import java.util.List;

import org.bukkit.Location;

/**
 * The crates placed at blocks. A null location has no crates.
 */
public interface BlockCrateRegistrar {

    Crate getFirstCrate(Location location);

    boolean hasCrate(Location location, Crate crate);

    boolean hasCrates(Location location);

    /**
     * One block can hold more than one crate, hence the list and getFirstCrate.
     */
    List<Crate> getCrates(Location location);
}
