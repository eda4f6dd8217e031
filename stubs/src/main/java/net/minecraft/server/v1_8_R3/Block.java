// Compile-only stand-in (never run), written from this project's callers.
package net.minecraft.server.v1_8_R3;

public class Block {
    public static Block getById(int id) {
        // Always null here, unlike the server, which looks the block up by id.
        return null;
    }
}
