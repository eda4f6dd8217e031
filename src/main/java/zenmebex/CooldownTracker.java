/*
 * Keeps, per player UUID, the time in milliseconds until which that player is on cooldown.
 * isOnCooldown checks and renews the entry in one map compute. A player not on cooldown gets a new
 * deadline of now plus delay, and the call returns false. A player still waiting keeps the old
 * deadline, is told the remaining time, and the call returns true. A repeating task every 2400
 * ticks drops expired deadlines.
 */
package zenmebex;

import com.lanlemex.crate.api.util.Messenger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Tracks a cooldown per player.
 */
public class CooldownTracker implements Runnable {

    private final Map<UUID, Long> cooldowns;
    private final long delay;
    private final String delayMessage;

    public CooldownTracker(JavaPlugin javaPlugin, String delayMessage, long delay) {
        this.cooldowns = new HashMap<>();
        this.delay = delay;
        this.delayMessage = delayMessage;
        // Clear entries every 2 minutes to prevent memory leak
        javaPlugin.getServer().getScheduler().runTaskTimer(javaPlugin, this, 20 * 60 * 2, 20 * 60 * 2);
    }

    public long getDelay() {
        return delay;
    }

    public boolean isOnCooldown(Player player) {
        long now = System.currentTimeMillis();

        AtomicBoolean wasOnCooldown = new AtomicBoolean();
        cooldowns.compute(player.getUniqueId(), (id, timer) -> {
            // A deadline equal to now counts as expired, so this call starts a fresh cooldown.
            if (timer != null && now < timer) {
                wasOnCooldown.set(true);
                // For example, 1500 ms left becomes 1.50, which replaces {cooldown} in the
                // message.
                double seconds = (timer - now) / 1000.0;
                Messenger.tell(player, delayMessage.replace("{cooldown}", String.format("%.2f", seconds)));
                return timer;
            } else {
                wasOnCooldown.set(false);
                return now + delay;
            }
        });
        return wasOnCooldown.get();
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        cooldowns.values().removeIf(timer -> now >= timer);
    }
}
