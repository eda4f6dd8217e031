// Stand-in for HolographicDisplays' API, written from this project's callers.
package com.gmail.filoghost.holographicdisplays.api;

public interface VisibilityManager {
    void setVisibleByDefault(boolean visibleByDefault);

    boolean isVisibleByDefault();
}
