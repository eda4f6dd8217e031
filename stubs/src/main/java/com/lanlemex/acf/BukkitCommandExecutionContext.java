// Stand-in for the command framework (relocated under com.lanlemex.acf), written from this project's callers.
package com.lanlemex.acf;

import java.util.ArrayList;
import java.util.List;

public class BukkitCommandExecutionContext {
    private final List<String> args;

    public BukkitCommandExecutionContext(List<String> args) {
        this.args = new ArrayList<>(args);
    }

    /** The next argument, taken off the list; null when none is left. */
    public String popFirstArg() {
        return args.isEmpty() ? null : args.remove(0);
    }
}
