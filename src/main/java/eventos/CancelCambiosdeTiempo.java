/*
 * Keeps arena worlds and the lobby world free of rain. There, a weather change toward rain is
 * cancelled at HIGHEST priority, while a change back to clear weather, and any weather change in
 * other worlds, goes through.
 */
package eventos;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.WeatherChangeEvent;

import galvovia.GalvoVia;

public class CancelCambiosdeTiempo implements Listener {

    private final GalvoVia plugin;

    public CancelCambiosdeTiempo(GalvoVia plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onWeatherChange(WeatherChangeEvent event) {

        String world=event.getWorld().getName();

        if (plugin.getAdminArenas().isWorldArena(world) || world.equals(plugin.getAdminArenas().getWorldLobby())){
            boolean rain= event.toWeatherState();
            if(rain) { //si llueve entonces cancelar
                event.setCancelled(true);
            }
        }
    }

}
