/*
 * Base for the crate event listeners: denyAction first cancels the event, then sends the crate's
 * formatted refusal message, looked up by key, but only when the clicker is a Player; any other
 * entity gets the cancel with no message.
 */
package zenmebex;

import com.lanlemex.crate.api.CrateAPI;
import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.util.Messenger;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Listener;

public abstract class BaseCrateListener implements Listener {

    /**
     * Cancels the event and tells the player the crate's message for the refusal.
     */
    protected void denyAction(Cancellable event, HumanEntity whoClicked, String messageKey, Crate crate) {
        event.setCancelled(true);
        if (whoClicked instanceof Player) {
            Messenger.tell((Player) whoClicked, MessageFormatter.format(CrateAPI.getMessage(messageKey), crate));
        }
    }
}
