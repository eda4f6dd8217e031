package zenmebex;

import com.lanlemex.crate.api.crate.AnimationType;
import com.lanlemex.crate.api.crate.CrateType;

/**
 * Reads crate and animation types, the v1 crate type names included.
 */
public final class TypeParser {

    private TypeParser() {
    }

    public static CrateType parseCrateType(String type) {
        if (type == null) return null;
        // Matching ignores case. Each v1 name maps onto one of the two current types, and any
        // other name gives null.
        switch (type.toUpperCase()) {
            case "KEY":
            case "KEYCRATE":
            case "ROULETTEKEYCRATE":
            case "CSGOKEYCRATE":
                return CrateType.KEY;
            case "MYSTERY":
            case "MYSTERYCRATE":
            case "BLOCKCRATE":
                return CrateType.MYSTERY;
            default:
                return null;
        }
    }

    public static AnimationType parseAnimationType(String name) {
        for (AnimationType type : AnimationType.values()) {
            // The match ignores case, and a null name matches nothing, so the method returns null.
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
