package zenmebex;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The config option that must be on for the marked listener to be registered.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ListenerOption {
    /**
     * RUNTIME retention lets the option be read by reflection when listeners are registered.
     */
    String value();
}
