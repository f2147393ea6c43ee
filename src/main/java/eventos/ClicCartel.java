/*
 * Lets a player join an arena by right-clicking a registered access wall sign, but only while the
 * player stands in the lobby or an arena world. The sign manager maps the clicked location to an
 * arena name. That arena's state and head count then decide the result: JUGANDO or TERMINANDO
 * ignores the click. ESPERANDO or COMENZANDO with room sends the player to spawn, turns off
 * flight, empties the inventory and opens team selection.
 */
package eventos;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import galvovia.Arena;
import galvovia.EstadoPartida;
import galvovia.GalvoVia;

public class ClicCartel implements Listener {

    private final GalvoVia plugin;

    public ClicCartel(GalvoVia plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onClick(PlayerInteractEvent event) {

        Player p=event.getPlayer();

        if (plugin.getAdminArenas().isWorldArena(p.getWorld().getName()) || plugin.getAdminArenas().getWorldLobby().equals(p.getWorld().getName())) {

            if (event.getAction()==Action.RIGHT_CLICK_BLOCK) {

                Block bloque=event.getClickedBlock();
                Location locClick=bloque.getLocation();
                //verificar si es un cartel
                if (bloque.getType().equals(Material.WALL_SIGN)) {

                    if (plugin.getAdministradorDeCarteles().isCartelAcceso(locClick)) {

                        String arenaName=plugin.getAdministradorDeCarteles().getArenaCartel(locClick);
                        Arena arena=plugin.getAdminArenas().arenas.get(arenaName);
                        // Room means fewer players in jugadoresEnArena than the maximum. With a
                        // maximum of 8, seven present accepts the click, while eight ignores it.
                        if (arena.getEstadoArena().equals(EstadoPartida.JUGANDO) || arena.getEstadoArena().equals(EstadoPartida.TERMINANDO)) {
                            return;
                        }else if ( (arena.getEstadoArena().equals(EstadoPartida.ESPERANDO) || arena.getEstadoArena().equals(EstadoPartida.COMENZANDO)) && arena.jugadoresEnArena.size() < arena.getCantidadMaximaJugadores()) {

                            //teletransportar jugador
                            arena.teleportPlayerSpawn(p);
                            p.setAllowFlight(false);
                            p.getInventory().clear();
                            plugin.getAdminInventario().preInventarioSelectTeam(p);
                        }
                    }
                }
            }
        }
    }
}
