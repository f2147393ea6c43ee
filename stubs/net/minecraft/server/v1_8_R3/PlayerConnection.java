// Stand-in for the server's player connection: a sent packet is printed as the client would show it.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlayerConnection {
    private final Player player;

    PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(Packet packet) {
        Bukkit.getServer().print("[" + player.getName() + "] " + ChatColor.stripColor(packet.shown()));
    }
}
