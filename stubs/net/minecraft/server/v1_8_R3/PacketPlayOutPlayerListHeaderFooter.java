// Stand-in for the tab list header/footer packet; its private fields a and b are set by reflection.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPlayerListHeaderFooter implements Packet {
    private IChatBaseComponent a;
    private IChatBaseComponent b;

    @Override
    public String shown() {
        return "(tab) " + (a == null ? "" : a.getText()) + " | " + (b == null ? "" : b.getText());
    }
}
