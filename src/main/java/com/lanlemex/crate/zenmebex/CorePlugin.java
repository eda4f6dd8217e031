/*
 * Starts and stops the plug-in. onEnable first stores the instance in a static field that the API
 * and Messenger read. It then builds each part in a fixed order: data paths, v1 conversion, config
 * and log files, languages, crate configs, crates, block crates, modules, hologram provider, block
 * crate reload and listeners. Each getter returns what onEnable stored, so it is null before
 * enable. onDisable stops the modules, clears holograms and closes the log file.
 */
package com.lanlemex.crate.zenmebex;

import com.lanlemex.crate.api.crate.BlockCrateRegistrar;
import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.CrateRegistrar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import zenmebex.AbstractModule;
import zenmebex.AdventureAnimationListener;
import zenmebex.BlockCrates;
import zenmebex.Config;
import zenmebex.ConfigManager;
import zenmebex.ConfigUpdater;
import zenmebex.CooldownModule;
import zenmebex.CraftingCrateListener;
import zenmebex.CrateActionListener;
import zenmebex.CrateClickListener;
import zenmebex.CrateInteractListener;
import zenmebex.CrateInventoryListener;
import zenmebex.CrateParser;
import zenmebex.CreativeInventoryListener;
import zenmebex.DataPaths;
import zenmebex.EconomyHook;
import zenmebex.FileLogger;
import zenmebex.HologramProvider;
import zenmebex.HolographicDisplaysProvider;
import zenmebex.ItemFrameListener;
import zenmebex.LanguageManager;
import zenmebex.ListenerOption;
import zenmebex.NullHologramProvider;
import zenmebex.PlayerConnectionListener;
import zenmebex.ShulkerBoxListener;
import zenmebex.VersionHandler;
import zenmebex.WorldLoadListener;

/**
 * The plug-in's start: creates every part in order at enable and ends them at disable.
 */
public class CorePlugin extends JavaPlugin {

    /**
     * Set at the start of onEnable; CrateAPI and Messenger reach every part through it.
     */
    private static CorePlugin plugin;

    private final List<AbstractModule> modules = new ArrayList<>();
    private LanguageManager languageManager;
    private ConfigManager configManager;
    private CrateRegistrar crateRegistrar;
    private BlockCrates blockCrates;
    private HologramProvider hologramProvider;
    private FileLogger fileLogger;

    public static CorePlugin getPlugin() {
        return plugin;
    }

    @Override
    public void onEnable() {
        // Set before anything else, so code that runs during the rest of startup, such as logging,
        // already finds the instance.
        plugin = this;
        DataPaths.initialize();
        // Converts a v1 data folder before any of its files is read.
        new ConfigUpdater(this).update();
        // Writes the bundled config only when none exists, and only after the v1 conversion has
        // run.
        saveDefaultConfig();
        fileLogger = new FileLogger();

        languageManager = new LanguageManager(this);
        languageManager.loadLanguages();

        configManager = new ConfigManager();
        // The crate files must be loaded here before parsing, because CrateParser reads them
        // through the configs loaded here.
        configManager.loadConfigDirectory(DataPaths.cratesDirectory, "crate.yml");
        configManager.registerConfigWithAutoload(DataPaths.locationFile, true);

        crateRegistrar = new CrateRegistrar();
        // CrateParser returns crates in lists. Null entries are skipped, and a later crate with a
        // name already in use replaces the earlier one in the registrar.
        for (List<Crate> crates : new CrateParser(configManager.getConfigsIn(DataPaths.cratesDirectory)).parse().values()) {
            for (Crate crate : crates) {
                if (crate != null) crateRegistrar.register(crate);
            }
        }
        blockCrates = new BlockCrates(this);

        modules.add(new VersionHandler(this));
        modules.add(new CooldownModule(this));
        modules.add(new EconomyHook(this));

        // HolographicDisplaysProvider is used only if that plug-in is already enabled; otherwise
        // NullHologramProvider is used.
        hologramProvider = getServer().getPluginManager().isPluginEnabled("HolographicDisplays")
                ? new HolographicDisplaysProvider() : new NullHologramProvider();
        // Runs after the hologram provider is set, so the block crates reloaded here can reach it
        // through getHologramProvider.
        blockCrates.reload();

        CrateInventoryListener.getInstance().register(this);
        registerListeners(new CrateInteractListener(), new CrateActionListener(), new CrateClickListener(),
                new CraftingCrateListener(), new CreativeInventoryListener(), new ShulkerBoxListener(),
                new ItemFrameListener(), new AdventureAnimationListener(), new PlayerConnectionListener(),
                new WorldLoadListener());
    }

    /**
     * A listener marked with {@link ListenerOption} is registered only while its config option is on.
     */
    private void registerListeners(Listener... listeners) {
        // Listeners are registered in the order given; a listener without ListenerOption is always
        // registered.
        for (Listener listener : listeners) {
            ListenerOption option = listener.getClass().getAnnotation(ListenerOption.class);
            if (option == null || Config.getInstance().isListenerEnabled(option.value())) {
                getServer().getPluginManager().registerEvents(listener, this);
            }
        }
    }

    @Override
    public void onDisable() {
        // Modules are disabled in the order they were added: version handler, cooldowns, then
        // economy.
        for (AbstractModule module : modules) {
            module.disable();
        }
        modules.clear();
        // The null checks cover a start that failed before these parts were made.
        if (hologramProvider != null) hologramProvider.clearAll();
        if (fileLogger != null) fileLogger.close();
    }

    public CrateRegistrar getCrateRegistrar() {
        return crateRegistrar;
    }

    public BlockCrateRegistrar getBlockCrateRegistrar() {
        return blockCrates;
    }

    public String getMessage(String key) {
        return languageManager.getMessage(key);
    }

    @Override
    public File getFile() {
        return super.getFile();
    }

    public FileLogger getFileLogger() {
        return fileLogger;
    }

    public HologramProvider getHologramProvider() {
        return hologramProvider;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
