package zenmebex;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * The players whose session is open: from shortly after they join until they leave.
 */
public class CrateSessionManager {

    private static final CrateSessionManager instance = new CrateSessionManager();

    /**
     * Adding a player twice keeps one entry. Ending a session that was never started does nothing.
     */
    private final Set<UUID> sessions = new HashSet<>();

    public static CrateSessionManager getInstance() {
        return instance;
    }

    public void startSession(Player player) {
        sessions.add(player.getUniqueId());
    }

    public void endSession(Player player) {
        sessions.remove(player.getUniqueId());
    }
}
