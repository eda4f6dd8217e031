// Stand-in for Vault's economy API, written from this project's callers.
package net.milkbowl.vault;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in plug-in "Vault": registers an in-memory economy, every balance starting at 0. */
public class Vault extends JavaPlugin {

    @Override
    public void onEnable() {
        // Here Vault itself supplies the economy, while the real plug-in registers one only when
        // it finds a supported economy plug-in.
        getServer().getServicesManager().register(Economy.class, new MemoryEconomy(), this, ServicePriority.Normal);
    }

    static class MemoryEconomy implements Economy {
        private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

        @Override
        public double getBalance(Player player) {
            return balances.getOrDefault(player.getUniqueId(), 0.0);
        }

        @Override
        public EconomyResponse depositPlayer(Player player, double amount) {
            if (amount < 0) return fail(player, amount, "Cannot deposit negative funds");
            balances.put(player.getUniqueId(), getBalance(player) + amount);
            return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
        }

        @Override
        public EconomyResponse withdrawPlayer(Player player, double amount) {
            if (amount < 0) return fail(player, amount, "Cannot withdraw negative funds");
            if (getBalance(player) < amount) return fail(player, amount, "Insufficient funds");
            balances.put(player.getUniqueId(), getBalance(player) - amount);
            return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
        }

        private EconomyResponse fail(Player player, double amount, String message) {
            return new EconomyResponse(amount, getBalance(player), ResponseType.FAILURE, message);
        }
    }
}
