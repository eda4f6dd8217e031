/*
 * Base for plugin modules: the constructor stores the plugin and enables at once, which runs the
 * subclass's initialize; disable runs cleanup and then drops the plugin reference.
 */
package zenmebex;

import com.lanlemex.crate.zenmebex.CorePlugin;
import com.lanlemex.crate.zenmebex.Lifecycle;
import com.lanlemex.crate.zenmebex.Module;

public abstract class AbstractModule implements Module, Lifecycle {
    protected CorePlugin plugin;

    public AbstractModule(CorePlugin plugin) {
        this.plugin = plugin;
        // Runs inside the super constructor, before a subclass constructor body, so fields that
        // body sets are not yet assigned during initialize.
        enable();
    }

    @Override
    public void enable() {
        initialize();
    }

    @Override
    public abstract boolean initialize();

    public void disable() {
        cleanup();
        this.plugin = null;
    }

    @Override
    public abstract void cleanup();

    protected CorePlugin getPlugin() {
        return plugin;
    }

}
