package com.lanlemex.crate.api.effect;

/**
 * When a crate effect runs: on open, at the crate block all the time, on each animation frame, or
 * when the prize is given.
 */
public enum Category {
    /**
     * For crates without an animation, OPEN and END both run at once in CrateRegistrar.start.
     */
    OPEN,
    PERSISTENT,
    ANIMATION,
    END
}
