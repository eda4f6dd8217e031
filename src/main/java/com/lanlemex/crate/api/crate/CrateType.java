package com.lanlemex.crate.api.crate;

/**
 * KEY crates open at their block with their key; MYSTERY crates open from the held crate item.
 */
public enum CrateType {
    /**
     * A KEY crate's getItem is the key that tryOpen uses up.
     */
    KEY,
    MYSTERY
}
