/*
 * A one-method contract for objects that set up their state when initialize is called.
 */
package zenmebex;

public interface Initializable {
    void initialize();
}
