/*
 * Empty marker interface; implementing it adds only the type tag.
 */
package zenmebex;

public interface MenuMarker {
}
