/*
 * Controls hunger loss. A food level change is cancelled in the lobby world, and in an arena world
 * whenever that arena's match is not in JUGANDO. In any other world the event is left alone.
 */
package eventos;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

import galvovia.Arena;
import galvovia.EstadoPartida;
import galvovia.GalvoVia;

public class BloquearFood implements Listener {

    private final GalvoVia plugin;

    public BloquearFood(GalvoVia plugin) {
        this.plugin = plugin;
    }


    @EventHandler
    public void playerTieneHambre(FoodLevelChangeEvent event) {

        Player p=(Player)event.getEntity();

        String world=p.getWorld().getName();

        if (plugin.getAdminArenas().getWorldLobby().equals(world)){
            event.setCancelled(true);
            return;
        }

        //verifica si su mundo no coincide con nada ->return
        if (!plugin.getAdminArenas().isWorldArena(world)){
            return;
        }

        //fuera de partida no se pierde hambre
        Arena arena= plugin.getAdminArenas().arenas.get(world);
        // Only JUGANDO lets hunger change, so ESPERANDO, COMENZANDO or TERMINANDO each cancel it.
        if (!arena.getEstadoArena().equals(EstadoPartida.JUGANDO)){
            event.setCancelled(true);
        }


    }
}
