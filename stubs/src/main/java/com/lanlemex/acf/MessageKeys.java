// Stand-in for the command framework (relocated under com.lanlemex.acf), written from this project's callers.
package com.lanlemex.acf;

public enum MessageKeys {
    MUST_BE_A_NUMBER
}
