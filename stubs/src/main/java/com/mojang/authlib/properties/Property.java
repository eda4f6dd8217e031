// Stand-in for authlib, written from this project's callers.
package com.mojang.authlib.properties;

import java.util.Objects;

public class Property {
    private final String name;
    private final String value;
    private final String signature;

    public Property(String name, String value) {
        this(name, value, null);
    }

    public Property(String name, String value, String signature) {
        this.name = name;
        this.value = value;
        this.signature = signature;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Property)) return false;
        Property o = (Property) obj;
        return Objects.equals(name, o.name) && Objects.equals(value, o.value) && Objects.equals(signature, o.signature);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value, signature);
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
