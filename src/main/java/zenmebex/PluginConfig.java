package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * The animation items and close handling of config.yml, read at each call.
 */
public class PluginConfig {

    private static PluginConfig instance;

    private PluginConfig() {
    }

    public static PluginConfig getInstance() {
        // The instance is created on the first call.
        if (instance == null) instance = new PluginConfig();
        return instance;
    }

    private static FileConfiguration config() {
        // The config is read on every call, so a reload shows up at once.
        return CorePlugin.getPlugin().getConfig();
    }

    public ItemStack getSelectorItem() {
        return item("animation.selector", "HOPPER 1 &a&l\u25BC");
    }

    public ItemStack getSlotFillerItem() {
        return item("animation.slot-filler", "HOPPER 1 &a&l\u25B2");
    }

    public ItemStack getFillerItem() {
        return item("animation.filler", "STAINED_GLASS_PANE:7 1 &r");
    }

    public boolean isCloseHandlingDisabled() {
        // Gives false when the key is missing.
        return config().getBoolean("close-handling-disabled", false);
    }

    /**
     * The item string at the key in CrateItemParser's short format; the default when it fails.
     */
    private ItemStack item(String key, String def) {
        ItemStack item = CrateItemParser.parseItem(config().getString(key, def));
        // Falls back to the parsed default. If that fails too, the result is null.
        return item != null ? item : CrateItemParser.parseItem(def);
    }
}
