/*
 * Module around a CooldownTracker: initialize, run from the AbstractModule constructor, builds the
 * tracker from the plugin, the core.cooldown message and the configured cooldown, and the static
 * instance gives global access until cleanup clears it.
 */
package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;

import org.bukkit.entity.Player;

public class CooldownModule extends AbstractModule {
    private static CooldownModule instance;

    private CooldownTracker cooldowns;

    public CooldownModule(CorePlugin plugin) {
        super(plugin);
        // Set only after super returns, so getInstance is still null while initialize runs.
        instance = this;
    }

    public static CooldownModule getInstance() {
        return instance;
    }

    public boolean isOnCooldown(Player player) {
        return this.cooldowns.isOnCooldown(player);
    }

    @Override
    public boolean initialize() {
        cooldowns = new CooldownTracker(plugin, this.plugin.getMessage("core.cooldown"), Config.getInstance().getCooldown());
        return true;
    }

    @Override
    public void cleanup() {
        instance = null;
        cooldowns = null;
    }
}
