// Stand-in for the Minecraft server internals, written from this project's callers.
package net.minecraft.server.v1_12_R1;

public class PlayerConnection {
    private final String name;

    public PlayerConnection(String name) {
        this.name = name;
    }

    public void sendPacket(Packet packet) {
        // Prints the packet to standard output instead of sending it to the client.
        System.out.println("[packet " + name + "] " + packet);
    }
}
