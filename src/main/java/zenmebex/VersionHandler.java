/*
 * Module that reads the server's NMS version string and caches both the string and the parsed
 * NMSVersion in static fields that every instance shares; initialize fills the parsed value and
 * cleanup clears it.
 */
package zenmebex;

import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.crate.zenmebex.CorePlugin;
import com.lanlemex.crate.zenmebex.Module;
import com.lanlemex.nms.server.NMSVersion;

import org.bukkit.Bukkit;

public class VersionHandler extends AbstractModule implements Module {

    private static NMSVersion nmsVersion = null;
    private static String version = null;

    public VersionHandler(CorePlugin plugin) {
        super(plugin);
    }

    public static String getVersion() {
        if (VersionHandler.version != null) {
            return VersionHandler.version;
        }

        // The version is the fourth dot-separated part of the server class's name, so for
        // p0.p1.p2.p3.Rest it is p3; a name with fewer than four parts throws.
        String serverClassName = Bukkit.getServer().getClass().getName();
        String[] parts = serverClassName.split("\\.");
        VersionHandler.version = parts[3];
        Messenger.info(VersionHandler.version);

        return VersionHandler.version;
    }

    public static NMSVersion getNmsVersion() {
        if (VersionHandler.nmsVersion != null) {
            return VersionHandler.nmsVersion;
        }

        VersionHandler.nmsVersion = NMSVersion.fromString(getVersion());
        return VersionHandler.nmsVersion;
    }

    @Override
    public boolean initialize() {
        VersionHandler.nmsVersion = VersionHandler.getNmsVersion();
        return true;
    }

    @Override
    public void cleanup() {
        // Only nmsVersion is cleared, while the cached string stays, so the next getNmsVersion
        // parses it again without reading the class name.
        VersionHandler.nmsVersion = null;
    }
}
