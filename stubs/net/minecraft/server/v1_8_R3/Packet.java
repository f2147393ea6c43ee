// Stand-in for a server packet: what the client shows for it.
package net.minecraft.server.v1_8_R3;

public interface Packet {
    String shown();
}
