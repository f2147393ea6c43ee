/*
 * Cancels every kind of damage dealt to a player standing in the lobby world, by comparing the
 * world's name with the lobby name that the arena manager holds. Damage to other entities, and
 * damage in any other world, is left untouched.
 */
package eventos;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

import galvovia.GalvoVia;

public class BloqueoDanoLobby implements Listener {

    private final GalvoVia plugin;

    public BloqueoDanoLobby(GalvoVia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void playerSufreDano(EntityDamageEvent event) {
        Entity ent=event.getEntity();
        EntityType entidad= event.getEntity().getType();

        // Only players are looked at: damage to a player in the lobby world is cancelled.
        if (entidad.equals(EntityType.PLAYER) && plugin.getAdminArenas().getWorldLobby().equals(ent.getWorld().getName())){
            event.setCancelled(true);
        }
    }

}
