package com.lanlemex.crate.zenmebex;

/**
 * A part of the plug-in that is set up at start and cleaned up at stop.
 */
public interface Module {

    boolean initialize();

    /**
     * Undoes at stop what initialize set up at start.
     */
    void cleanup();
}
