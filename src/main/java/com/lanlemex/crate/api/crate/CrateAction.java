/*
 * What a player's click at or with a crate asks of it.
 */
package com.lanlemex.crate.api.crate;

public enum CrateAction {
    LEFT_CLICK,
    RIGHT_CLICK,
    OPEN,
    PREVIEW
}
