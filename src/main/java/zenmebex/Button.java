/*
 * Represents one menu slot item that is formatted for a given player when drawn; click behaviour
 * comes from subclasses overriding onClick, which does nothing here.
 */
package zenmebex;

import com.lanlemex.crate.api.util.ItemBuilder;
import com.lanlemex.util.Mat;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Button {

    private final ItemStack defaultItem = ItemBuilder.of(Mat.RED_WOOL.toItemStack()).displayName
            ("&l&aButton: "
                    + "&fInvalid Item").asItemStack();
    private ItemStack item;

    public Button() {
        this.item = defaultItem;
    }

    public Button(ItemStack item) {
        this.item = item;
        // A null item falls back to the red placeholder so resolve has something to clone; setItem
        // applies no such fallback.
        if (this.item == null) this.item = defaultItem;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public ItemStack resolve(Player player) {
        // The stored item is cloned so that formatting the name and lore for one player never
        // changes the shared template; a name also gets a reset prefix.
        ItemStack stack = item.clone();
        if (CompatItemHelper.hasName(stack)) {
            CompatItemHelper.setName(stack, "&r" + MessageFormatter.format(CompatItemHelper.getName
                    (stack), player));
        }
        if (CompatItemHelper.hasLore(stack)) {
            CompatItemHelper.setLore(stack, MessageFormatter.formatLines(CompatItemHelper.getLore(stack),
                    player));
        }
        return stack;
    }

    public void onClick(ClickResult event) {
    }
}
