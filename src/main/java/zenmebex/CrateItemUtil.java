package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;
import com.lanlemex.nms.server.NMSVersion;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Hand items, free space and inventory resends of a player.
 */
public final class CrateItemUtil {

    private CrateItemUtil() {
    }

    public static ItemStack getItemInHand(Player player) {
        // Never null, since getMainHandItem gives an air stack instead.
        ItemStack item = getMainHandItem(player);
        // From 1.9 on, an empty main hand leaves the off hand's item in hand.
        boolean offHand = CompatItemHelper.isEmptyItem(item) && VersionHandler.getNmsVersion().isHigherThanOrEqualTo(NMSVersion.V1_9_R1);
        // Before 1.9 there is no off hand, so the main hand item is always returned.
        return offHand ? player.getInventory().getItemInOffHand() : item;
    }

    /**
     * The main hand item; an air stack when the hand is empty.
     */
    public static ItemStack getMainHandItem(Player player) {
        ItemStack item = player.getInventory().getItemInMainHand();
        // Callers get an air stack instead of null.
        return item != null ? item : new ItemStack(Material.AIR);
    }

    public static EquipmentSlot getHand(PlayerInteractEvent event) {
        return event.getHand();
    }

    public static boolean hasInventorySpace(Player player) {
        // Only storage slots are checked, not armour or off hand.
        for (ItemStack item : player.getInventory().getStorageContents()) {
            // Only a fully empty slot counts. A partly filled stack of a matching item does not.
            if (item == null || item.getType() == Material.AIR) return true;
        }
        return false;
    }

    public static void updateInventory(Player player) {
        player.updateInventory();
    }

    /**
     * The resend runs on the server thread delayTicks later, at 20 ticks per second.
     */
    public static void updateInventory(final Player player, long delayTicks) {
        new BukkitRunnable() {
            @Override
            public void run() {
                player.updateInventory();
            }
        }.runTaskLater(CorePlugin.getPlugin(), delayTicks);
    }

    /**
     * Resends the player's inventory after a refused crate click at that location.
     */
    public static void resetView(Player player, Location location) {
        // The location is not used, and the whole inventory is resent.
        player.updateInventory();
    }
}
