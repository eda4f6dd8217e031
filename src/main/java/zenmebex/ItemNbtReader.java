package zenmebex;

import org.bukkit.inventory.ItemStack;

/**
 * Reads a string tag of an item through the running server version's CraftItemStack.
 */
public final class ItemNbtReader {

    private ItemNbtReader() {
    }

    /**
     * The tag's text, or null when the item has no such tag or the lookup fails.
     */
    public static String read(ItemStack item, String key) {
        if (item == null || key == null) return null;
        try {
            // The CraftBukkit class is looked up again on each call.
            Class<?> craftItemStack = Class.forName("org.bukkit.craftbukkit." + VersionHandler.getVersion() + ".inventory.CraftItemStack");
            Object nmsItem = craftItemStack.getMethod("asNMSCopy", ItemStack.class).invoke(null, item);
            if (nmsItem == null) return null;
            Object tag = nmsItem.getClass().getMethod("getTag").invoke(nmsItem);
            // A missing key gives null rather than an empty string.
            if (tag == null || !(Boolean) tag.getClass().getMethod("hasKey", String.class).invoke(tag, key)) return null;
            return (String) tag.getClass().getMethod("getString", String.class).invoke(tag, key);
        } catch (Exception e) {
            // Any reflection failure, such as a server whose classes differ, also gives null.
            return null;
        }
    }
}
