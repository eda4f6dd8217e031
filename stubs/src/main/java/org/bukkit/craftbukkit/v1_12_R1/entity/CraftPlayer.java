// Stand-in for CraftBukkit, written from this project's callers.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftInventory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

// The stand-in player: what it is told is printed as "[Name] text", colour codes stripped.
public class CraftPlayer extends CraftEntity implements Player {
    private final String name;
    private final EntityPlayer handle;
    private final CraftInventory.PlayerInv inventory = new CraftInventory.PlayerInv(this);
    private final InventoryView ownView;
    private InventoryView view;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean online = true;

    public CraftPlayer(String name, Location location) {
        super(EntityType.PLAYER, location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        this.handle = new EntityPlayer(name);
        this.ownView = new InventoryView(new CraftInventory.Crafting(this, InventoryType.CRAFTING), inventory, this);
        this.view = ownView;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    // The old view is swapped out before its close event, so a handler may open another one.
    private void switchView(InventoryView next) {
        InventoryView old = view;
        view = next;
        if (old.getCursor() != null) {
            next.setCursor(old.getCursor());
            old.setCursor(null);
        }
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(old));
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        InventoryView next = new InventoryView(top, inventory, this);
        // No InventoryOpenEvent is fired here, so a handler cannot cancel the opening as it can on
        // the real server.
        if (view == ownView) view = next;
        else switchView(next);
        return next;
    }

    // Leaves the player's own crafting view open; the cursor item goes back into the inventory.
    @Override
    public void closeInventory() {
        switchView(ownView);
        if (ownView.getCursor() != null) {
            inventory.addItem(ownView.getCursor());
            ownView.setCursor(null);
        }
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        // Sets the mode without the PlayerGameModeChangeEvent the real server fires first.
        gameMode = mode;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, 1.62, 0);
    }

    public void teleport(Location to) {
        // Moves the player without firing PlayerTeleportEvent, unlike the real server.
        location = to.clone();
    }

    /**
     * Does nothing here; the real method resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public void playNote(Location loc, byte instrument, byte note) {
        System.out.println("[note " + name + "] instrument=" + instrument + " note=" + note + " at " + CraftServer.where(loc));
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
