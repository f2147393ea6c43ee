package eventos;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.scheduler.BukkitRunnable;

import galvovia.Arena;
import galvovia.Jugador;
import galvovia.GalvoVia;

public class DamageEntities implements Listener {
    private final GalvoVia plugin;

    int cd;

    public DamageEntities(GalvoVia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        String world= event.getEntity().getWorld().getName();

        // In the lobby, all damage from one entity to another is cancelled.
        if (plugin.getAdminArenas().getWorldLobby().equals(world)){
            event.setCancelled(true);
            return;
        }

        if (!plugin.getAdminArenas().isWorldArena(world)){
            return;
        }

        Arena arena= plugin.getAdminArenas().arenas.get(world);
        // Non-player entities in an arena never take damage from other entities.
        if (!(event.getEntity() instanceof Player)){
            event.setCancelled(true);
            return;
        }

        Entity damager= event.getDamager();
        Player playerRecibe=null;
        // The attacker starts as the victim. It is replaced only when an arrow has a player
        // shooter or when the damager is a player.
        Player playerAtaca=(Player)event.getEntity();
        //recibe=entity damager=Arrow
        if (damager instanceof Arrow && event.getEntity() instanceof Player) {
            Arrow arrow = (Arrow) damager;
            if (arrow.getShooter() instanceof Player){
                playerAtaca=(Player)arrow.getShooter();
            }
            Entity entityHit=event.getEntity();
            if (entityHit instanceof Player) {
                playerRecibe=(Player)entityHit;
            }
            //recibe=entity damager=player
        } else if ((event.getEntity() instanceof Player) && (damager instanceof Player)) {
            playerRecibe=(Player)event.getEntity();
            playerAtaca=(Player)event.getDamager();
        }


            // The latest attacker is stored on the victim's Jugador, and each new hit overwrites
            // it. A hit by a mob, an explosion or another projectile stores no attacker.
            if (playerRecibe == null) {
                return;
            }
            Jugador jogRecibe=arena.getJogListaJugadoresJogs(playerRecibe);
            jogRecibe.setPlayerDamager(playerAtaca);

    }

    @EventHandler
    public void onEntityRecuperaVida(EntityRegainHealthEvent event){
        String world= event.getEntity().getWorld().getName();

        if (!plugin.getAdminArenas().isWorldArena(world)){
            return;
        }

        if (event.getEntity() instanceof Player){
            Player p=(Player)event.getEntity();
            Arena arena= plugin.getAdminArenas().arenas.get(world);
            Jugador jog= arena.getJogListaJugadoresJogs(p);
            // Any health regained in an arena clears the stored attacker.
            jog.setPlayerDamager(null);
        }
    }

    /**
     * Each step waits 20 ticks, about one second at normal tick rate, and lowers the count by one.
     * With time 3, the damager is cleared after three waits, about three seconds. With time 0 or
     * less, it is cleared at once. Each countdown carries its own count.
     */
    public void doCountRemoveDamager(int time,Jugador jog) {

        cd=time;

        if (cd>0){
            cd--;
            int restante=cd;
            new BukkitRunnable(){
                @Override
                public void run(){
                    doCountRemoveDamager(restante,jog);
                }
            }.runTaskLater(plugin,20L);
        } else {
            jog.setPlayerDamager(null);
            Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA+" ---borrando damager----");
        }
    }

}
