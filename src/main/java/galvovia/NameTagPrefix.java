package galvovia;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Shows a rank prefix before the player's name tag through a team of that player on the player's
 * current scoreboard.
 */
public class NameTagPrefix {

    public static void setPrefix(Player p, String prefix) {
        Scoreboard board = p.getScoreboard();
        Team team = board.getTeam(p.getName());
        if (team == null) {
            team = board.registerNewTeam(p.getName());
        }
        // El prefijo llega con codigos &, que se traducen antes de mostrarlo.
        team.setPrefix(ChatColor.translateAlternateColorCodes('&', prefix));
        team.addEntry(p.getName());
    }
}
