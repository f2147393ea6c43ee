// Stand-in for the TitleAPI server plug-in: a title is printed as the player would see it.
package com.connorlinfoot.titleapi;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public final class TitleAPI {
    private TitleAPI() {
    }

    public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
        Bukkit.getServer().print("[" + player.getName() + "] (title) "
                + ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', title)) + " | "
                + ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', subtitle)));
    }
}
