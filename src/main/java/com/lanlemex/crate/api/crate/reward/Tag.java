package com.lanlemex.crate.api.crate.reward;

/**
 * The tags of a reward line, written "[name] value".
 */
public enum Tag {
    /**
     * The name is the text written in the brackets. fromName tries the tags in this order.
     */
    ITEM("item"),
    DISPLAY("display"),
    CHANCE("chance"),
    COMMAND("cmd"),
    MESSAGE("msg"),
    /**
     * "msg" and "message" are separate tags. Matching is on the whole name, so neither matches the
     * other.
     */
    LEGACY_MESSAGE("message"),
    BROADCAST("broadcast"),
    LEGACY_PREVENT_DUPLICATE("unique"),
    LEGACY_PERM("perm");

    private final String name;

    Tag(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The tag written with this name, ignoring case, or null.
     */
    public static Tag fromName(String name) {
        for (Tag tag : values()) {
            if (tag.name.equalsIgnoreCase(name)) return tag;
        }
        return null;
    }
}
