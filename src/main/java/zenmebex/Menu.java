/*
 * Builds an inventory menu from a ButtonGrid, opens it for players and passes left clicks back to
 * the buttons. open registers the plugin's listener if needed, creates an inventory held by a
 * MenuHolder that points at this menu, and renders each slot by resolving its button for that
 * player. close and refresh act only when the player's top inventory belongs to this menu. Menus
 * link through parent and child, and back and forward clicks open those links on a later tick.
 */
package zenmebex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Menu {

    protected JavaPlugin plugin;
    protected String name;
    protected MenuSize layout;

    private ButtonGrid buttons;

    private Menu parent;
    private Menu child;

    public Menu(JavaPlugin plugin, String name, MenuSize size) {
        this.plugin = plugin;
        // Colour codes written with & are translated once here, so getName returns the translated
        // title.
        this.name = ChatColor.translateAlternateColorCodes('&', name);
        this.layout = size;

        // The grid has one entry per slot of the chosen size, so grid positions and inventory
        // slots share the same indexes.
        buttons = new ButtonGrid(size.getSize());
    }

    public String getName() {
        return name;
    }

    public MenuSize getLayout() {
        return layout;
    }

    public boolean hasParent() {
        return parent != null;
    }

    public Menu getParent() {
        return parent;
    }

    public void setParent(Menu parent) {
        this.parent = parent;
    }

    public boolean hasChild() {
        return child != null;
    }

    public Menu getChild() {
        return child;
    }

    public void setChild(Menu child) {
        this.child = child;
    }

    public ButtonGrid getButtons() {
        return buttons;
    }

    public Menu setButton(int position, Button button) {
        buttons.setButton(position, button);
        return this;
    }

    // fill the blanks
    public Menu fill(Button button) {
        // Only empty slots are filled, and they all receive the same Button instance.
        for (int i = 0; i < buttons.length(); i++) {
            if (buttons.getButton(i) == null) buttons.setButton(i, button);
        }
        return this;
    }

    public void open(Player player) {
        // The listener is registered on first open rather than at construction.
        if (!ListenerRegistry.getInstance().isRegistered(plugin)) ListenerRegistry.getInstance().register(plugin);
        // The MenuHolder wraps this menu so that close, refresh and click handling can recognise
        // the inventory; the holder also receives a second inventory of the same size.
        Inventory inventory = Bukkit.createInventory(new MenuHolder(this, Bukkit.createInventory
                (player, layout.getSize())), layout.getSize(), name);
        render(inventory, player);
        player.openInventory(inventory);
    }

    public void close(Player player) {
        if (player == null) return;
        if (player.getOpenInventory().getTopInventory() == null) return;
        // Only a top inventory held by a MenuHolder for this same menu is closed, so any other
        // open inventory is left alone.
        if (player.getOpenInventory().getTopInventory().getHolder() instanceof MenuHolder
                && ((MenuHolder) player.getOpenInventory().getTopInventory().getHolder()).getMenu()
                .equals(this)) {
            // close on the next tick
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> player.closeInventory(), 1);
        }
    }

    public void refresh(Player player) {
        if (player.getOpenInventory() != null) {
            Inventory topInventory = player.getOpenInventory().getTopInventory();
            if (topInventory.getHolder() instanceof MenuHolder && ((MenuHolder) topInventory
                    .getHolder()).getMenu().equals(this)) {
                render(topInventory, player);
                player.updateInventory();
            }
        }
    }

    /**
     * Every slot is written, and slots without a button are cleared, so a refresh also removes
     * items whose button is gone.
     */
    protected void render(Inventory inventory, Player player) {
        for (int i = 0; i < buttons.length(); i++) {
            if (buttons.getButton(i) != null) {
                inventory.setItem(i, buttons.getButton(i).resolve(player));
            } else {
                inventory.setItem(i, null);
            }
        }
    }

    public void onClick(InventoryClickEvent event) {
        // Right, shift and all other click types are ignored.
        if (event.getClick() != ClickType.LEFT) {
            return;
        }
        int rawSlot = event.getRawSlot();
        // Raw slots at or past the menu size belong to the player's own inventory and are ignored,
        // as are empty grid slots.
        if (rawSlot >= 0 && rawSlot < layout.getSize() && buttons.getButton(rawSlot) != null) {
            Player whoClicked = (Player) event.getWhoClicked();
            ClickResult result = new ClickResult(whoClicked);
            buttons.getButton(rawSlot).onClick(result);
            // An update re-renders and skips close, back and forward; otherwise updateInventory
            // resyncs the client view first.
            if (result.isUpdate()) {
                refresh(whoClicked);
            } else {
                whoClicked.updateInventory();
                if (result.isClose()) {
                    close(whoClicked);
                } else if (result.isBack()) {
                    // Navigation waits 3 ticks and looks the player up again by name, so nothing
                    // opens if they have left; parent must be set before any button returns back.
                    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                        Player playerExact = Bukkit.getPlayerExact(whoClicked.getName());
                        if (playerExact != null) parent.open(playerExact);
                    }, 3);
                } else if (result.isForward()) {
                    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                        Player playerExact = Bukkit.getPlayerExact(whoClicked.getName());
                        if (playerExact != null) child.open(playerExact);
                    }, 3);
                }
            }
        }
    }

    /**
     * After this call the menu must not be opened, refreshed or clicked, since its grid and layout
     * are gone.
     */
    public void destroy() {
        this.plugin = null;
        this.name = null;
        this.layout = null;
        this.buttons = null;

        this.parent = null;
        this.child = null;
    }

}
