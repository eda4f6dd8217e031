package zenmebex;

/**
 * A feature that needs a minimum server version.
 */
public interface VersionGate {

    /**
     * True when the running server meets this feature's minimum version.
     */
    boolean isSupported();
}
