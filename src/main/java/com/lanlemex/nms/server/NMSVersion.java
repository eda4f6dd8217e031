/*
 * Comparisons use declaration order, so a new version must be added at its place in release order.
 */
package com.lanlemex.nms.server;

/**
 * Server versions in release order, spelled as the callers spell them.
 */
public enum NMSVersion {
    V1_8_R1, V1_8_R2, V1_8_R3, V1_9_R1, V1_9_R2, V1_10_R1, V1_11_R1, v1_12_R1, v1_13_R1, v1_13_R2;

    /**
     * Ignores case, so "V1_12_R1" matches v1_12_R1; an unknown or null name gives null.
     */
    public static NMSVersion fromString(String version) {
        for (NMSVersion value : values()) {
            if (value.name().equalsIgnoreCase(version)) return value;
        }
        return null;
    }

    public boolean isHigherThanOrEqualTo(NMSVersion other) {
        return ordinal() >= other.ordinal();
    }

    public boolean isLowerThan(NMSVersion other) {
        return ordinal() < other.ordinal();
    }
}
