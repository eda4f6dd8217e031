/*
 * Provides a command argument resolver that turns the next argument into a numeric value object.
 * The exact texts "1" and "2" get dedicated subclasses, and any other integer text gets a Custom
 * holding its value. The constructors are package-private, so instances come from the resolver or
 * from this package.
 */
package zenmebex;

import com.lanlemex.acf.BukkitCommandExecutionContext;
import com.lanlemex.acf.InvalidCommandArgument;
import com.lanlemex.acf.MessageKeys;
import com.lanlemex.acf.contexts.ContextResolver;

public abstract class NumericArgument {

    private final Integer value;

    NumericArgument(Integer thisValue) {
        value = thisValue;
    }

    public static ContextResolver<NumericArgument, BukkitCommandExecutionContext> resolver() {
        return context -> {
            String argument = context.popFirstArg();
            // This is an exact string match, so "01" does not produce One but parses to a Custom
            // holding 1.
            if("1".equals(argument)){
                return new NumericArgument.One();
            } else if("2".equals(argument)) {
                return new NumericArgument.Two();
            } else {
                try {
                    return new NumericArgument.Custom(Integer.parseInt(argument));
                } catch (NumberFormatException e){
                    // Text that is not an int, including digits outside the int range, is rejected
                    // with the must-be-a-number message.
                    throw new InvalidCommandArgument(MessageKeys.MUST_BE_A_NUMBER);
                }
            }
        };
    }

    public Integer getValue() {
        return value;
    }

    public static class One extends NumericArgument {
        One() {
            super(1);
        }
    }

    public static class Two extends NumericArgument {
        Two() {
            super(2);
        }
    }

    public static class Custom extends NumericArgument {
        Custom(Integer amount) {
            super(amount);
        }
    }
}
