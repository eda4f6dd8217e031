/*
 * A part that is started with enable and stopped with disable.
 */
package com.lanlemex.crate.zenmebex;

public interface Lifecycle {

    void enable();

    void disable();
}
