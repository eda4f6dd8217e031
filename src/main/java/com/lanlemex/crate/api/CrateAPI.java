/*
 * Static entry points for other code: each call forwards to the running plug-in instance, so they
 * only work after the plug-in has been enabled and that instance is set.
 */
package com.lanlemex.crate.api;

import com.lanlemex.crate.api.crate.BlockCrateRegistrar;
import com.lanlemex.crate.api.crate.CrateRegistrar;
import com.lanlemex.crate.zenmebex.CorePlugin;

public final class CrateAPI {

    private CrateAPI() {
    }

    public static CrateRegistrar getCrateRegistrar() {
        return CorePlugin.getPlugin().getCrateRegistrar();
    }

    public static BlockCrateRegistrar getBlockCrateRegistrar() {
        return CorePlugin.getPlugin().getBlockCrateRegistrar();
    }

    public static String getMessage(String key) {
        return CorePlugin.getPlugin().getMessage(key);
    }
}
