/*
 * Looks up an InventoryType constant by its exact field name. An unknown name prints a stack trace
 * and yields null, which no InventoryType equals, so isInventoryType then returns false.
 */
package zenmebex;

import org.bukkit.event.inventory.InventoryType;

public class InventoryTypes {

    public static boolean isInventoryType(InventoryType type, String string) {
        return type == getInventoryType(string);
    }

    public static Object getInventoryType(String string) {
        try {
            return InventoryType.valueOf(InventoryType.class.getField(string).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
