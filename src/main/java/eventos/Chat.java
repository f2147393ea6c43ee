/*
 * Replaces normal chat for senders in the lobby or an arena world with two deliveries, chosen by
 * each receiver's getModoEscuchaPlayer flag. Receivers with the flag on get every such message
 * from any world, prefixed with the sender's world. Receivers with it off get only messages sent
 * from their own world. Both handlers cancel the event to suppress the default broadcast, and
 * neither ignores cancelled events, so both run for each message.
 */
package eventos;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import galvovia.JugadorRango;
import galvovia.GalvoVia;

public class Chat implements Listener {
    private final GalvoVia plugin;

    public Chat(GalvoVia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void captarMessage(AsyncPlayerChatEvent event){

        Player p=event.getPlayer();
        String message=event.getMessage();
        String world=p.getWorld().getName();

        if (!plugin.getAdminArenas().getWorldLobby().equals(world) && !plugin.getAdminArenas().isWorldArena(world)){
            return;
        }

        // Loops over online players in every world. For example, if a sender in arena "a1" writes
        // "hi", a listener standing in the lobby sees "a1" in aqua before the sender's name.
        Bukkit.getServer().getOnlinePlayers().stream().forEach( receptor -> {

            JugadorRango jog= plugin.getJugadorRangoJugadoresEnModalidad(receptor);
            if (jog.getModoEscuchaPlayer()){
                receptor.sendMessage(ChatColor.AQUA+world+"  "+ChatColor.GOLD+p.getName()+ChatColor.GREEN+">>> "+ChatColor.GRAY+message);
            }
        });

        event.setCancelled(true);

    }


    @EventHandler
    public void onPlayerSendMessage(AsyncPlayerChatEvent event) {

        Player p=event.getPlayer();
        String message=event.getMessage();
        String world=p.getWorld().getName();

        if (!plugin.getAdminArenas().getWorldLobby().equals(world) && !plugin.getAdminArenas().isWorldArena(world)){
            return;
        }

        // The lobby and arena branches send the same format. The return stops a lobby message from
        // also reaching the arena check.
        if (plugin.getAdminArenas().getWorldLobby().equals(world)) {
            Bukkit.getServer().getWorld(world).getPlayers().stream().forEach(receptor -> {
                JugadorRango jog = plugin.getJugadorRangoJugadoresEnModalidad(receptor);
                if (!jog.getModoEscuchaPlayer()) {
                    receptor.sendMessage(ChatColor.GOLD + p.getName() + ChatColor.GREEN + ">>> " + ChatColor.GRAY + message);
                }
            });
            event.setCancelled(true);
            return;

        }

        if (plugin.getAdminArenas().isWorldArena(world)) {
            Bukkit.getServer().getWorld(world).getPlayers().stream().forEach(receptor -> {
                JugadorRango jog = plugin.getJugadorRangoJugadoresEnModalidad(receptor);
                if (!jog.getModoEscuchaPlayer()) {
                    receptor.sendMessage(ChatColor.GOLD + p.getName() + ChatColor.GREEN + ">>> " + ChatColor.GRAY + message);
                }
            });
            event.setCancelled(true);

        }

    }
}
