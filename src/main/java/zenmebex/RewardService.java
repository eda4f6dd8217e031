/*
 * Rewards are handled in order by one shared instance. For each reward the player has permission
 * for, it gives the items, runs the commands with the player's name filled in, sends the tell,
 * legacy and broadcast lines, and writes an info log line with the given time. The inventory is
 * refreshed once, after all the rewards.
 */
package zenmebex;

import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.crate.reward.Tag;
import com.lanlemex.crate.api.util.Messenger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Hands rewards to a player: their items, their console commands, and their message lines.
 */
public class RewardService {

    private static final RewardService instance = new RewardService();

    public static RewardService getInstance() {
        return instance;
    }

    /**
     * A reward whose permissions the player lacks is skipped. Items that do not fit are logged.
     */
    public void deliver(Player player, long time, Reward... rewards) {
        for (Reward reward : rewards) {
            if (!hasPermissions(player, reward)) continue;
            for (ItemStack item : reward.getItems()) {
                // addItem returns whatever did not fit, so a non-empty result means part of the
                // stack was left over, and that part is only logged. The clone gives the inventory
                // a stack separate from the reward's own item.
                if (!player.getInventory().addItem(item.clone()).isEmpty()) {
                    Messenger.severe(String.format("%s had no room for %s", player.getName(), CompatItemHelper.describe(item)));
                }
            }
            List<String> commands = new ArrayList<>();
            for (String command : reward.getCommands()) {
                // Every {player} becomes the player's name, so give {player} diamond run for Steve
                // becomes give Steve diamond.
                commands.add(command.replace("{player}", player.getName()));
            }
            ConsoleCommands.run(commands);
            new TellMessage(reward.getMessages(Tag.MESSAGE)).run(player, player);
            new TellMessage(reward.getMessages(Tag.LEGACY_MESSAGE)).run(player, player);
            new BroadcastMessage(reward.getMessages(Tag.BROADCAST)).run(player, player);
            Messenger.info(String.format("%s received %s at %d", player.getName(), reward, time));
        }
        CrateItemUtil.updateInventory(player);
    }

    /**
     * True only when the player has every listed permission, so a reward with no permissions
     * always passes.
     */
    private boolean hasPermissions(Player player, Reward reward) {
        for (String permission : reward.getPermissions()) {
            if (!player.hasPermission(permission)) return false;
        }
        return true;
    }
}
