// Stand-in for the command framework (relocated under com.lanlemex.acf), written from this project's callers.
package com.lanlemex.acf.contexts;

import com.lanlemex.acf.InvalidCommandArgument;

@FunctionalInterface
public interface ContextResolver<T, C> {
    T getContext(C c) throws InvalidCommandArgument;
}
