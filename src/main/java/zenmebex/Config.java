/*
 * Gives read access to config.yml settings with built-in defaults. The getters of the Config
 * singleton query the plug-in's current configuration on every call. The nested Settings object
 * instead holds the similarity level and NBT key from the moment it is made, and they change only
 * when refresh is called.
 */
package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The settings of config.yml; each getter reads the plug-in's config, so a reload shows at once.
 */
public class Config {

    private static Config instance;
    /**
     * Created lazily by the first getSettings call, which reads the two similarity values from the
     * config at that moment.
     */
    private static Settings settings;

    private Config() {
    }

    public static Config getInstance() {
        if (instance == null) instance = new Config();
        return instance;
    }

    public static Settings getSettings() {
        if (settings == null) settings = new Settings();
        return settings;
    }

    private static FileConfiguration config() {
        return CorePlugin.getPlugin().getConfig();
    }

    /**
     * The cooldown between openings in milliseconds (the key holds seconds).
     */
    public long getCooldown() {
        // Seconds are scaled to milliseconds and truncated: the default 3 gives 3000, 2.5 gives
        // 2500, and 0.0005 gives 0.
        return (long) (config().getDouble("cooldown", 3) * 1000);
    }

    public double getHologramOffsetX() {
        return config().getDouble("hologram.offset.x", 0.5);
    }

    public double getHologramOffsetY() {
        return config().getDouble("hologram.offset.y", 1.5);
    }

    public double getHologramOffsetZ() {
        return config().getDouble("hologram.offset.z", 0.5);
    }

    public boolean isCraftingAllowed() {
        return config().getBoolean("crafting-allowed", false);
    }

    public boolean isCreativeModeRestricted() {
        return config().getBoolean("creative-restricted", true);
    }

    public boolean isHotbarSwapAllowed() {
        return config().getBoolean("hotbar-swap-allowed", false);
    }

    public boolean isLoggingEnabled() {
        return config().getBoolean("logging", false);
    }

    public boolean isDebug() {
        return config().getBoolean("debug", false);
    }

    /**
     * The option is the full config path; a missing key counts as enabled.
     */
    public boolean isListenerEnabled(String option) {
        return config().getBoolean(option, true);
    }

    /**
     * The item similarity settings, kept until {@link #refresh()}.
     */
    public static class Settings {
        private int level;
        private String nbtKey;

        private Settings() {
            refresh();
        }

        public int getLevel() {
            return level;
        }

        public String getNbtKey() {
            return nbtKey;
        }

        /**
         * Rereads both values from the current config; an absent level gives 1, and an absent key
         * gives the built-in name.
         */
        public void refresh() {
            level = config().getInt("similarity.level", 1);
            nbtKey = config().getString("similarity.nbt-key", "zenmebex");
        }
    }
}
