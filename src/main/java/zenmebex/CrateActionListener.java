package zenmebex;

import com.lanlemex.crate.api.CrateAPI;
import com.lanlemex.crate.api.crate.BlockCrateRegistrar;
import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.CrateAction;
import com.lanlemex.crate.api.crate.CrateRegistrar;
import com.lanlemex.crate.api.crate.reward.Reward;
import com.lanlemex.crate.api.event.CrateInteractEvent;
import com.lanlemex.crate.api.util.Messenger;
import com.lanlemex.crate.zenmebex.CorePlugin;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Handles CrateInteractEvent at MONITOR priority, after every other priority has had its chance to
 * cancel. Each handler returns early on a cancelled event or an action it does not handle.
 */
public class CrateActionListener implements Listener {

    /**
     * Both registrars are read when the listener is constructed, so the plug-in must create them
     * first.
     */
    private CrateRegistrar crateRegistrar = CorePlugin.getPlugin().getCrateRegistrar();
    private BlockCrateRegistrar blockCrateRegistrar = CorePlugin.getPlugin().getBlockCrateRegistrar();

    @EventHandler(priority = EventPriority.MONITOR)
    public void onCrateOpen(CrateInteractEvent event) {
        if (event.isCancelled() || event.getAction() != CrateAction.OPEN) {
            return;
        }

        Crate crate = event.getCrate();
        Player player = event.getPlayer();
        // Only block crates are opened by this handler; any other crate type is left alone.
        if (crate == null || !(crate instanceof BlockCrate)) {
            return;
        }

        // A player still on cooldown is stopped here, before the registrar opens anything.
        if (CooldownModule.getInstance().isOnCooldown(player)) {
            return;
        }

        // Only the crate item in the hand opens itself. At the crate's own block, survival and
        // creative players have it opened by their game-mode handler instead.
        boolean openedAtBlock = blockCrateRegistrar.hasCrate(event.getLocation(), crate)
                && (player.getGameMode() == GameMode.SURVIVAL || player.getGameMode() == GameMode.CREATIVE);
        // The crate is compared by identity with the crate resolved from the held item.
        if (crate == crateRegistrar.getCrate(CrateItemUtil.getItemInHand(player)) && !openedAtBlock)
            crateRegistrar.open(crate, player);
    }

    /**
     * NOTE: triggered when a block is right clicked and opens a crate.
     * Purpose is to determine whether a crate can be opened.
     *
     * @param event injected to determine whether to OPEN the crate's inventory or try opening the crate.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public boolean handleCreativeOpen(CrateInteractEvent event) {
        Player player = event.getPlayer();
        // Only creative players go further. Survival is handled by handleSurvivalOpen, and
        // adventure or spectator players by neither method.
        if (event.isCancelled() || event.getAction() != CrateAction.OPEN || player.getGameMode() != GameMode.CREATIVE)
            return false;

        Location location = event.getLocation();
        ItemStack itemStack = CrateItemUtil.getItemInHand(player);

        // See if the player is legitimately or accidently holding the correct crate.
        Crate crate = crateRegistrar.getCrate(itemStack);
        // The held item is a crate, but not one registered at the clicked block.
        if (crate != null && !blockCrateRegistrar.hasCrate(location, crate)) {
            // Show the crate with the right click message.
            Messenger.tell(player, MessageFormatter.format(CorePlugin.getPlugin().getMessage("core.invalid_crate_use"), crate));
            // This mismatch returns before the cooldown check and before any inventory search.
            return false;
        } else if (crate == null && Config.getInstance().isCreativeModeRestricted()) {
            // Find a crate such that it is the corresponding crate.
            Optional<ItemStack> optional = Arrays.asList(player.getInventory().getContents()).stream().filter(item -> {
                // Inventory contents include empty slots, so getCrate is also given those items
                // here.
                Crate itemCrate = crateRegistrar.getCrate(item);
                // Non-crate items and empty slots give a null crate, which hasCrate rejects.
                return blockCrateRegistrar.hasCrate(location, itemCrate);
            }).findFirst();
            // With no matching item, crate stays null and the checks below decide.
            if (optional.isPresent()) {
                // From here on the matching inventory item, not the held one, is passed to
                // tryOpen.
                itemStack = optional.get();
                crate = crateRegistrar.getCrate(itemStack);
            }
        }

        // Faithfully opens the crate.
        if (blockCrateRegistrar.hasCrate(location, crate)) {
            // Cooldown is checked only once the crate matches the block, so a mismatch gets its
            // message without the cooldown check.
            if (CooldownModule.getInstance().isOnCooldown(player)) {
                return false;
            }
            // Attempts to open crate.
            return crateRegistrar.tryOpen(crate, player, event.getLocation(), itemStack);
        } else if (blockCrateRegistrar.hasCrates(location)) {
            // Unlike the survival path, this message lists the names of every crate at the
            // location.
            Messenger.tell(player, MessageFormatter.format(CorePlugin.getPlugin().getMessage("core.invalid_crate"),
                    blockCrateRegistrar.getCrates(location), CrateListFormatter.formatNames(blockCrateRegistrar.getCrates(location))));
            // The view is reset only when the block holds crates.
            CrateItemUtil.resetView(player, event.getLocation());
            return false;
        }
        // No crate matches and the block holds none, so nothing is sent.
        return false;
    }

    /**
     * NOTE: triggered when a block is right clicked and opens a crate.
     * Purpose is to determine whether a crate can be opened.
     *
     * @param event injected to determine whether to OPEN the crate's inventory or try opening the crate.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public boolean handleSurvivalOpen(CrateInteractEvent event) {
        Player player = event.getPlayer();
        // Only survival players go further; creative players use handleCreativeOpen.
        if (event.isCancelled() || event.getAction() != CrateAction.OPEN || player.getGameMode() != GameMode.SURVIVAL)
            return false;

        ItemStack itemStack = CrateItemUtil.getItemInHand(player);
        Crate crate = crateRegistrar.getCrate(itemStack);
        Location location = event.getLocation();

        // With no held crate and no crates at the block, the method returns without sending a
        // message.
        if (crate == null && !blockCrateRegistrar.hasCrates(location)) return false; // Prevents unnessary message: no crate needs to open.
        else if (crate == null) {
            // The message gets the location's crates and only the first crate, not a list of
            // names.
            Messenger.tell(player, MessageFormatter.format(CrateAPI.getMessage("core.invalid_crate"),
                    blockCrateRegistrar.getCrates(location), blockCrateRegistrar.getFirstCrate(location)));
            CrateItemUtil.resetView(player, event.getLocation());
            return false;
        } else if (blockCrateRegistrar.hasCrate(location, crate)) {
            // Prevents spam.
            if (CooldownModule.getInstance().isOnCooldown(player)) {
                return false;
            }
            // The result of tryOpen is returned unchanged.
            return crateRegistrar.tryOpen(crate, player, location, itemStack);
        } else {
            // The held crate belongs elsewhere. No view reset happens here, unlike the null-crate
            // branch.
            Messenger.tell(player, MessageFormatter.format(CrateAPI.getMessage("core.invalid_crate_use"), crate));
        }
        return false;
    }

    /**
     * Shows a previewable crate's rewards in an inventory of preview.rows rows (as many rows as
     * the rewards need when unset, at most six).
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onCratePreview(CrateInteractEvent event) {
        Crate crate = event.getCrate();
        if (event.isCancelled() || event.getAction() != CrateAction.PREVIEW || crate == null || !crate.isPreviewable())
            return;
        List<Reward> rewards = crate.getRewards();
        // When preview rows are unset, this is the number of rows needed for nine slots each,
        // rounded up. 10 rewards give 2 rows and 0 rewards give 0.
        int rows = crate.getPreviewRows() > 0 ? crate.getPreviewRows() : (rewards.size() + 8) / 9;
        // Rows are clamped to 1..6, so the index stays between 0 and 5. For example, 0 rows uses
        // index 0 and 9 rows uses index 5.
        Menu menu = new Menu(CorePlugin.getPlugin(), crate.getDisplayName(), MenuSize.values()[Math.max(1, Math.min(6, rows)) - 1]);
        // Rewards beyond the layout's size are not shown.
        for (int i = 0; i < rewards.size() && i < menu.getLayout().getSize(); i++) {
            menu.setButton(i, new Button(rewards.get(i).getDisplayItem()));
        }
        ListenerRegistry.getInstance().register(CorePlugin.getPlugin());
        CrateInventoryHolder holder = new CrateInventoryHolder(menu, crate);
        Inventory inventory = Bukkit.createInventory(holder, menu.getLayout().getSize(), menu.getName());
        // createInventory needs the holder first, so the holder receives its inventory afterwards.
        holder.setInventory(inventory);
        menu.render(inventory, event.getPlayer());
        event.getPlayer().openInventory(inventory);
    }
}
