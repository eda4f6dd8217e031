package zenmebex;

/**
 * A MYSTERY crate: the held crate item opens itself.
 */
public class BlockCrate extends CrateImpl {

    /**
     * Every setting comes from the builder. This type adds no state of its own.
     */
    public BlockCrate(CrateBuilder builder) {
        super(builder);
    }
}
