/*
 * On quit, removes the player's rank entry and, if the player was listed in an arena, removes them
 * from it and updates the arena by its state. Before the match, it frees their spawn and updates
 * the access sign and score table. During the match, it removes them from the in-game and
 * out-of-game lists, updates the sign with the players still in the match and checks for a winner.
 * A starting arena that drops below its minimum player count goes back to waiting.
 */
package eventos;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import galvovia.Arena;
import galvovia.EstadoPartida;
import galvovia.Jugador;
import galvovia.GalvoVia;

public class PlayerAbandonaServer implements Listener {

    private final GalvoVia plugin;
    private int teamsWithPlayer;

    public PlayerAbandonaServer(GalvoVia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void playerOut(PlayerQuitEvent event) {

        Player p = event.getPlayer();

        // Runs for every quit, in any world.
        plugin.removePlayerRangoInModalidad(p);

        String world = p.getWorld().getName();

        if (plugin.getAdminArenas().isWorldArena(world)) {

            event.setQuitMessage(p.getName() + " has left the game");

            Arena arena = plugin.getAdminArenas().arenas.get(world);

            // Players in an arena world who are not in its player list keep the quit message set
            // above, and nothing else changes.
            if (!arena.jugadoresEnArena.contains(p)) {
                return;
            }
            // Removal comes before the counts are read, so the sign already excludes the leaver: 4
            // of 8 becomes "3/8".
            arena.removePlayerInArena(p);

            EstadoPartida estado = arena.getEstadoArena();

            // Before the match, sign line 2 shows the count as current/max, for example "3/8", the
            // leaver's spawn is freed and the leaver leaves the game's lists.
            if (estado.equals(EstadoPartida.ESPERANDO) || estado.equals(EstadoPartida.COMENZANDO)) {

                int cantidadActualJugadores = arena.getAmountPlayersInArena();
                int cantidadMaxPlayers = arena.getCantidadMaximaJugadores();

                Location locCartelArena = arena.getCartelAcceso().getLocationCartel();

                plugin.getAdministradorDeCarteles().updateLineCarteles(locCartelArena, 2,
                        ChatColor.translateAlternateColorCodes('&', "" + cantidadActualJugadores + "/" + cantidadMaxPlayers), 0);

                arena.setScoresTablaSpectate();
                arena.updateScoreTabla();

                arena.liberarSpawnPlayer(p);
                arena.removeJugadorEnPartida(arena.getJogListaJugadoresJogs(p));
                arena.removePlayerListaJugadoresJogs(p);
            }

            if (estado == EstadoPartida.JUGANDO) {

                Jugador jog = arena.getJogListaJugadoresJogs(p);

                // The leaver may be in either list, so each list is checked before removal.
                if (arena.jugadoresEnPartida.contains(jog)) {
                    arena.removeJugadorEnPartida(jog);
                }
                if (arena.jugadoresFueraDePartida.contains(jog)) {
                    arena.removeJugadorEnListaJugadoresFueraDePartida(jog);
                }

                arena.updateScoreTabla();

                // During play, the sign counts only players still in the match, not everyone in
                // the arena world.
                int cantidadActualJugadores = arena.jugadoresEnPartida.size();
                int cantidadMaxPlayers = arena.getCantidadMaximaJugadores();

                Location locCartelArena = arena.getCartelAcceso().getLocationCartel();

                plugin.getAdministradorDeCarteles().updateLineCarteles(locCartelArena,
                        2, ChatColor.translateAlternateColorCodes('&', "" + cantidadActualJugadores + "/" + cantidadMaxPlayers), 0);

                event.setQuitMessage(p.getName() + ChatColor.WHITE + " has left the game");

                // Runs after the leaver is removed, so the remaining players decide the winner.
                arena.comprobarSiHayGanador();

            }

            // With a minimum of 2, a starting arena left with 1 player goes back to waiting.
            if (estado.equals(EstadoPartida.COMENZANDO) && arena.getAmountPlayersInArena() < arena.getMinPlayersToStart()) {
                arena.setEstadoArena(EstadoPartida.ESPERANDO);

                // The arena's name is used as its world name. Each player there is told about it
                // and has their level set to 30.
                Bukkit.getServer().getWorld(arena.getArena()).getPlayers().forEach((player) -> {

                    String msgNoPlayers = ChatColor.RED + "There are not enough players to start the game";
                    player.sendMessage(msgNoPlayers);
                    player.setLevel(30);

                });

            }
        }

        if (plugin.getAdminArenas().getWorldLobby().equals(p.getWorld().getName())) {
            event.setQuitMessage("");
        }

    }

}
