/*
 * A cancellable Bukkit event for a crate click. It carries the crate, the player, the crate
 * block's location if there is one, what the click asks of the crate, and the raw Bukkit click.
 */
package com.lanlemex.crate.api.event;

import com.lanlemex.crate.api.crate.Crate;
import com.lanlemex.crate.api.crate.CrateAction;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.block.Action;

/**
 * A player's click with or at a crate, read as what it asks of the crate. Clicks in the air carry
 * no location.
 */
public class CrateInteractEvent extends Event implements Cancellable {

    /**
     * Bukkit expects each event class to have one handler list, shared by all of its instances.
     */
    private static final HandlerList handlers = new HandlerList();

    private final Crate crate;
    private final Player player;
    private final Location location;
    private final CrateAction action;
    private final Action clickAction;
    /**
     * Starts false, then holds whatever value the last listener set.
     */
    private boolean cancelled;

    /**
     * For clicks not aimed at a crate block, such as holding a mystery crate and clicking in the
     * air; the location stays null.
     */
    public CrateInteractEvent(Crate crate, Player player, CrateAction action, Action clickAction) {
        this(crate, player, null, action, clickAction);
    }

    public CrateInteractEvent(Crate crate, Player player, Location location, CrateAction action, Action clickAction) {
        this.crate = crate;
        this.player = player;
        this.location = location;
        this.action = action;
        this.clickAction = clickAction;
    }

    public Crate getCrate() {
        return crate;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getLocation() {
        return location;
    }

    public CrateAction getAction() {
        return action;
    }

    public Action getClickAction() {
        return clickAction;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit finds this static method by reflection when it registers listeners for the event.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
