/*
 * Optional bridge to a Vault economy provider. initialize, called from the AbstractModule
 * constructor, sets enabled only when the Vault plugin is present and the services manager holds a
 * non-null Economy provider; the money methods check that flag and return false, or -1 for a
 * balance, instead of calling the provider, and cleanup clears both fields.
 */
package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class EconomyHook extends AbstractModule {
    private Economy economy;
    private boolean enabled;

    public EconomyHook(CorePlugin plugin) {
        super(plugin);
    }

    @Override
    public boolean initialize() {
        if (plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
            enabled = false;
            return false;
        }

        RegisteredServiceProvider<Economy> rsp = plugin.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            enabled = false;
            return false;
        }

        economy = rsp.getProvider();
        if (economy != null) {
            enabled = true;
            return true;
        }
        // A registration whose provider is null returns false without touching enabled, which
        // stays false from construction.
        return false;
    }

    @Override
    public void cleanup() {
        this.economy = null;
        this.enabled = false;
    }

    public boolean deposit(Player player, double amount) {
        if (!enabled) return false;
        EconomyResponse response = economy.depositPlayer(player, amount);
        // Success is whatever Vault's response reports; a disabled hook fails without contacting
        // any provider.
        return response.transactionSuccess();
    }

    public boolean withdraw(Player player, double amount) {
        if (!enabled) return false;
        EconomyResponse response = economy.withdrawPlayer(player, amount);
        return response.transactionSuccess();
    }

    public double getBalance(Player player) {
        // Returns -1 as the no-economy value, so callers should check isReady before trusting the
        // figure.
        if (!enabled) return -1;
        return economy.getBalance(player);
    }

    public boolean isReady() {
        return enabled;
    }

    public Economy getEconomy() {
        return economy;
    }

}
