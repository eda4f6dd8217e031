/*
 * Opens or closes a chest's lid at a location through a server-version-specific ChestAPI
 * implementation. The implementation is loaded by reflection on first use and cached in a static
 * field. Immediate changes go through changeChestState. The two scheduled variants wrap it in a
 * one-shot Bukkit task that runs on the plugin's scheduler after a delay given in ticks.
 */
package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;
import com.lanlemex.nms.api.ChestAPI;
import com.lanlemex.nms.server.NMSVersion;

import java.lang.reflect.Constructor;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

public class ChestStateManager {
    private static ChestAPI chestApi;
    /**
     * Set after the first failed load so the stack trace is printed only once; later calls still
     * enter the load attempt while chestApi stays null.
     */
    private static boolean error = false;

    public static void changeChestState(Location location, boolean open) {
        if (chestApi == null) {
            String version = VersionHandler.getVersion();
            // Servers older than V1_8_R1 get no implementation, so the call does nothing there.
            if (VersionHandler.getNmsVersion().isLowerThan(NMSVersion.V1_8_R1)) {
                return;
            }
            try {
                // The class name is built from the version string: a version V loads
                // com.lanlemex.nms.V.ChestNMS.
                Class<?> rawClass = Class.forName("com.lanlemex.nms." + version + ".ChestNMS");
                // A class that doesn't implement ChestAPI is skipped without an error, leaving
                // chestApi null so the final call is not made.
                if (ChestAPI.class.isAssignableFrom(rawClass)) {
                   Class<? extends ChestAPI> chestClass = (Class<? extends ChestAPI>) rawClass;
                   Constructor<? extends ChestAPI> constructor = chestClass.getConstructor();
                   chestApi = constructor.newInstance();
                }
            } catch (Exception e) {
                if (!error) e.printStackTrace();
                error = true;
            }
        }
        if (chestApi != null) chestApi.changeChestState(location, open);
    }

    public static void openChestLater(final Location location, long delay) {
        new BukkitRunnable() {
            @Override
            public void run() {
                changeChestState(location, true);
            }
        }.runTaskLater(CorePlugin.getPlugin(), delay);
    }

    public static void closeChestLater(final Location location, long delay) {
        new BukkitRunnable() {
            @Override
            public void run() {
                changeChestState(location, false);
            }
        }.runTaskLater(CorePlugin.getPlugin(), delay);
    }

}
