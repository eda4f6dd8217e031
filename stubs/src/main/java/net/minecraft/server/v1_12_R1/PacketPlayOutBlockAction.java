// Stand-in for the Minecraft server internals, written from this project's callers.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutBlockAction implements Packet {
    private final BlockPosition position;
    private final Block block;
    private final int action;
    private final int value;

    public PacketPlayOutBlockAction(BlockPosition position, Block block, int action, int value) {
        this.position = position;
        this.block = block;
        this.action = action;
        this.value = value;
    }

    @Override
    public String toString() {
        // The server's packet keeps Object's default text instead.
        return "PacketPlayOutBlockAction " + position + " block=" + block + " action=" + action + " value=" + value;
    }
}
