package zenmebex;

/**
 * A crate opened at its block with its key.
 */
public class KeyCrate extends CrateImpl {

    public KeyCrate(CrateBuilder builder) {
        // The type still comes from the builder, and it defaults to KEY.
        super(builder);
    }
}
