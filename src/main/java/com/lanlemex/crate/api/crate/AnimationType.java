/*
 * The opening animations a crate can use; with NONE the prize comes at once.
 */
package com.lanlemex.crate.api.crate;

public enum AnimationType {
    NONE,
    CSGO,
    SCROLLING,
    ROULETTE,
    REVERSE_ROULETTE,
    SHOWCASE,
    SIX_LINE
}
