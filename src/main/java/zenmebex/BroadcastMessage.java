/*
 * Sends every formatted line to all players through Messenger.broadcast and returns true only when
 * at least one line was sent.
 */
package zenmebex;

import com.lanlemex.crate.api.util.Messenger;

import java.util.List;

import org.bukkit.entity.Player;

public class BroadcastMessage extends BaseMessage {

    public BroadcastMessage(List<String> message) {
        super(message);
    }

    @Override
    public boolean run(Player player, Object... objects) {
        List<String> list = get(player, objects);
        for (String m : list) {
            Messenger.broadcast(m);
        }
        return list.size() > 0;
    }
}
