// Compile-only stand-in (never run), written from this project's callers.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutBlockAction implements Packet {
    /**
     * All arguments are ignored here; the server's packet stores them for sending.
     */
    public PacketPlayOutBlockAction(BlockPosition position, Block block, int action, int value) {
    }
}
