// Compile-only stand-in (never run), written from this project's callers.
package net.minecraft.server.v1_13_R2;

public class PlayerConnection {
    /**
     * Does nothing here; the server sends the packet to the client.
     */
    public void sendPacket(Packet packet) {
    }
}
