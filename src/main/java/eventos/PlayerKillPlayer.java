/*
 * Handles player deaths and lethal damage in arena worlds, turning them into eliminations instead
 * of normal respawns. A death with a killer drops the victim's inventory, scores the killer and
 * moves the victim to spectator. Lethal void or fall damage is cancelled and handled the same way,
 * crediting the last damager stored on the victim's record, if there is one. Both paths share the
 * arena's in-match and out-of-match lists, its score table and its access sign, and both end the
 * match once one player remains. A countdown that reschedules itself in one-second steps clears a
 * player's stored damager.
 */
package eventos;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;

import galvovia.Arena;
import galvovia.EstadoPartida;
import galvovia.Jugador;
import galvovia.GalvoVia;

/**
 * Registered as a Bukkit listener; one instance holds the plugin reference and the two counters
 * below, which are shared by every event it handles.
 */
public class PlayerKillPlayer implements Listener{
    
    /**
     * Gives access to the arena registry and the sign manager, and is the owner the countdown
     * tasks are scheduled under.
     */
    private final GalvoVia plugin;
    
    public PlayerKillPlayer(GalvoVia plugin) {
        this.plugin = plugin;
       
    }
     
    /**
     * Goes up by one for each arena player who is told about a death that has no stored damager.
     */
    int index = 0;
    /**
     * Countdown value shared by every doCountRemoveDamager call on this listener; each call
     * overwrites it with its own argument.
     */
    int cd;
    
    /**
     * Runs for every player death on the server. Dropped experience is set to zero before the
     * world check, so this also happens outside arenas; the rest runs only in an arena world and
     * only when a killing player is known.
     */
    @EventHandler
    public void playerDeath(PlayerDeathEvent event) {
        
        Player playerDeath = event.getEntity().getPlayer();
        Player playerKiller = event.getEntity().getKiller();
        Inventory inventory = playerDeath.getInventory();
        event.setDroppedExp(0);
        String world = playerDeath.getWorld().getName();
        // Arenas are keyed by world name, so the same name fetches this world's arena on the next
        // line.
        if(!plugin.getAdminArenas().isWorldArena(world)) {return;}
        Arena arena = plugin.getAdminArenas().arenas.get(world);
                  
       // A death without a killer gets nothing here beyond the experience change, because lethal
       // void and fall damage in arenas is already cancelled in onDamage.
       if(playerKiller != null){
           //Asignar el kill al killer en la logica de GalvoVia
           playerDeath.setHealth(20.0);
           // The killer hears a level-up sound at volume 10 and pitch 2.0; the same variable then
           // holds the thunder that the victim and every arena player hear.
           Sound sound = Sound.LEVEL_UP;
           int volumen = 10;
           float pitch = 2.0F;
           playerKiller.playSound(playerKiller.getLocation(), sound, volumen, pitch);
           sound = Sound.AMBIENCE_THUNDER;
           playerDeath.playSound(playerDeath.getLocation(), sound, volumen, pitch);
           
           // Replaces the server's death broadcast with the victim and killer names in gold.
           event.setDeathMessage(ChatColor.GOLD + playerDeath.getName() + " " +
                   ChatColor.GRAY + " has been killed by " +ChatColor.GOLD + playerKiller.getName());
           
           //Cuando se hace la muerte por player
           for(int i = 0; i < arena.jogsEnArena.size();i++) {
              Jugador jog = arena.jogsEnArena.get(i);
              Player p = jog.getPlayerJugador();
              p.playSound(p.getLocation(), sound, volumen, pitch);
           }  
           // The server's own drops are cleared, so each item falls once.
           event.getDrops().clear();
           //voy a dropear los items del player muerto
           for (int i = 0; i < inventory.getSize(); i++) {
               // Empty slots return null and are skipped; each item that is present is dropped at
               // the victim's location.
               if (inventory.getItem(i) != null) {
                   playerDeath.getWorld().dropItem(playerDeath.getLocation(), inventory.getItem(i));
               }
       
           }
            //pongo todos los efectos del player en 0
            for (PotionEffect effect : playerDeath.getActivePotionEffects()) {
                playerDeath.removePotionEffect(effect.getType());
            }
            // Food goes back to 20 and fire is put out, so the spectator carries no leftover
            // state.
            playerDeath.setFoodLevel(20);
            playerDeath.setFireTicks(0);
            // Spectator mode plus the arena's death teleport takes the place of a respawn; the
            // player stays in the arena world.
            playerDeath.setGameMode(GameMode.SPECTATOR);
            arena.teleportPlayerDied(playerDeath);
            
       
            // The killer's record comes from the arena's player records; kills and coins are
            // raised before the score table is refreshed, so the table shows the new totals.
            Jugador jogKiller = arena.getJogListaJugadoresJogs(playerKiller);
            jogKiller.increaseKills();
            // increaseCoins is called with 5 for each kill.
            jogKiller.increaseCoins(5);
            arena.updateScoreTabla();
            
            // The victim gains a death, then moves from the in-match list to the out-of-match
            // list; the sign count and the winner check below both read the shortened list.
            Jugador jogdeath = arena.getJogListaJugadoresJogs(playerDeath);
            jogdeath.increaseMuertes();
            arena.removeJugadorEnPartida(jogdeath);
            arena.addJugadorEnListaJugadoresFueraDePartida(jogdeath);
            
            
            // The access sign line at index 2 shows alive/max, for example 3/8 when one of four
            // players in an eight-slot arena is eliminated.
            Location locCartelArena = arena.getCartelAcceso().getLocationCartel();
            plugin.getAdministradorDeCarteles().updateLineCarteles(locCartelArena, 2,
            org.bukkit.ChatColor.translateAlternateColorCodes('&',"" +arena.jugadoresEnPartida.size() + "/" + arena.getCantidadMaximaJugadores() ) , 0);
            
            // With one player left, the killer is recorded as winner and the arena switches to
            // TERMINANDO before terminandoPartida runs.
            if(arena.jugadoresEnPartida.size() == 1){
                arena.playerWinner = playerKiller;
                arena.setEstadoArena(EstadoPartida.TERMINANDO);
                arena.terminandoPartida();
            }
                                     
       }
    }
    
    /**
     * Handles every entity damage event in arena worlds. It blocks fall damage while primeraCaida
     * is set, cancels all damage once one player remains, and turns lethal void or fall damage
     * into an elimination with no real death.
     */
    @EventHandler
    public void onDamage(EntityDamageEvent event){
        Entity entidad = event.getEntity();
        String world = entidad.getWorld().getName();
        if(!plugin.getAdminArenas().isWorldArena(world)) {return;}
        // Entities that are not players take damage normally in arena worlds.
        if(!(entidad instanceof Player)) {return;}
        Arena arena = plugin.getAdminArenas().arenas.get(world);
        Player playerDeath = (Player) entidad;
 
         // While primeraCaida is true, all fall damage is cancelled and the fall distance is
         // reset, so no distance builds up toward the next landing.
         if(arena.primeraCaida && event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
            event.setCancelled(true);
            playerDeath.setFallDistance(0);
            return;  
        }
        //Pongo el único jugador como ganador y cancelo todo tipo de daño
        
        
        if(arena.jugadoresEnPartida.size() == 1){
            // Any damage to anyone in this world now ends the match: the remaining player becomes
            // winner and goes to spectator with 100 ticks (five seconds at 20 ticks per second) of
            // damage immunity, then is teleported.
            event.setCancelled(true);
            arena.playerWinner = arena.jugadoresEnPartida.get(0).getPlayerJugador();
            arena.playerWinner.setGameMode(GameMode.SPECTATOR);
            arena.playerWinner.setNoDamageTicks(100);
            arena.teleportPlayerDied(arena.playerWinner);
            arena.setEstadoArena(EstadoPartida.TERMINANDO);
            arena.terminandoPartida();
            return;
        }
        
        // Only blows that would kill are handled here, for example 5.0 final damage against 4.0
        // health. Lethal damage from other causes goes through and reaches playerDeath.
        if(event.getFinalDamage() >= playerDeath.getHealth()){
            if(event.getCause().equals(EntityDamageEvent.DamageCause.VOID) || event.getCause().equals(EntityDamageEvent.DamageCause.FALL)){
                
                if(arena.jugadoresEnPartida.size() == 1){
                    event.setCancelled(true);
                    arena.playerWinner = arena.jugadoresEnPartida.get(0).getPlayerJugador();
                    arena.playerWinner.setGameMode(GameMode.SPECTATOR);
                    arena.playerWinner.setNoDamageTicks(100);
                    arena.teleportPlayerDied(arena.playerWinner);
                    arena.setEstadoArena(EstadoPartida.TERMINANDO);
                    arena.terminandoPartida();
                    return;
                }
                // Cancelling keeps the player alive; resetting the fall distance stops the
                // cancelled fall from carrying over.
                event.setCancelled(true);
                playerDeath.setFallDistance(0);
                int volumen = 10;
                float pitch = 2.0F;
                // The death is counted before the branches, so it is recorded whether or not
                // someone gets credit for it.
                Jugador jogdeath = arena.getJogListaJugadoresJogs(playerDeath);
                jogdeath.increaseMuertes();
                
                // The last damager stored on the victim's record decides who gets the kill.
                // doCountRemoveDamager clears it after a countdown, so damage dealt long before
                // the fall credits nobody.
                Player playerKiller = jogdeath.getPlayerDamager();
                     
                    //Entra aqui si es muerto por player
                    if(playerKiller != null){
                         
                        if(arena.jugadoresEnPartida.size() == 1){
                            playerDeath.setHealth(20.0);
                            playerDeath.setGameMode(GameMode.SPECTATOR);
                            playerDeath.setNoDamageTicks(100);
                            arena.teleportPlayerDied(playerDeath);                            
                            arena.playerWinner = arena.jugadoresEnPartida.get(0).getPlayerJugador();
                            arena.setEstadoArena(EstadoPartida.TERMINANDO);
                            arena.terminandoPartida();
                            return;
                        }
                        
                        // Thunder plays to the killer and then to every arena player, and each
                        // arena player also gets a chat line naming victim and killer.
                        Sound sound = Sound.AMBIENCE_THUNDER;
                        playerKiller.playSound(playerKiller.getLocation(), sound, volumen, pitch);
                        
                        // Gives the same reward as a kill in playerDeath: one kill and 5 coins.
                        Jugador jogKiller = arena.getJogListaJugadoresJogs(playerKiller);
                        jogKiller.increaseKills();
                        jogKiller.increaseCoins(5);
                        
                        //Cuando se hace la muerte por player
                        for(int i = 0; i < arena.jogsEnArena.size();i++) {
                            Jugador jog = arena.jogsEnArena.get(i);
                            Player p = jog.getPlayerJugador();
                            p.playSound(p.getLocation(), sound, volumen, pitch);
                            p.sendMessage(playerDeath.getName() + "" + ChatColor.GOLD + " has been killed by  " + ChatColor.GREEN + "" + playerKiller.getName());
                        }
                        
                         //pongo todos los efectos del player en 0
                        playerDeath.setHealth(20.0);
                        for (PotionEffect effect : playerDeath.getActivePotionEffects()) {
                            playerDeath.removePotionEffect(effect.getType());
                        }
                        playerDeath.setFoodLevel(20);
                        playerDeath.setFireTicks(0);
                        playerDeath.setGameMode(GameMode.SPECTATOR);
                        arena.teleportPlayerDied(playerDeath);
       
                        // The score table is refreshed while the victim is still in the in-match
                        // list; the sign count is then rewritten from the shortened list.
                        arena.updateScoreTabla();
                        arena.removeJugadorEnPartida(jogdeath);
                        arena.addJugadorEnListaJugadoresFueraDePartida(jogdeath);
                       
                        Location locCartelArena = arena.getCartelAcceso().getLocationCartel();
                        plugin.getAdministradorDeCarteles().updateLineCarteles(locCartelArena, 2,
                        org.bukkit.ChatColor.translateAlternateColorCodes('&',"" +arena.jugadoresEnPartida.size() + "/" + arena.getCantidadMaximaJugadores() ) , 0);
                    
                    }else{
                        
                        if(arena.jugadoresEnPartida.size() == 1){
                            playerDeath.setHealth(20.0);
                            playerDeath.setGameMode(GameMode.SPECTATOR);
                            playerDeath.setNoDamageTicks(100);
                            arena.playerWinner = arena.jugadoresEnPartida.get(0).getPlayerJugador();
                            arena.setEstadoArena(EstadoPartida.TERMINANDO);
                            arena.terminandoPartida();
                            arena.teleportPlayerDied(playerDeath);
                            return;
                        }
                        
                        // With no damager, the victim leaves the match first and is then healed,
                        // made spectator with 100 ticks of immunity and teleported; no kill or
                        // coins are given.
                        arena.removeJugadorEnPartida(jogdeath);
                        arena.addJugadorEnListaJugadoresFueraDePartida(jogdeath);
                        playerDeath.setHealth(20.0);
                        playerDeath.setGameMode(GameMode.SPECTATOR);
                        playerDeath.setNoDamageTicks(100);
                        arena.teleportPlayerDied(playerDeath);
                        
                        for(int i = 0; i < arena.jogsEnArena.size();i++) {
                            Jugador jog = arena.jogsEnArena.get(i);
                            Player p = jog.getPlayerJugador();
                            Sound sound = Sound.VILLAGER_DEATH;
                            p.playSound(p.getLocation(), sound, volumen, pitch);
                            p.sendMessage(playerDeath.getName() + "" + ChatColor.GOLD + " has died  " );
                            index ++;
                            
                        }
                        
                       // Here both the score table and the sign are refreshed after the removal.
                       arena.updateScoreTabla();
                       
                       Location locCartelArena = arena.getCartelAcceso().getLocationCartel();
                       plugin.getAdministradorDeCarteles().updateLineCarteles(locCartelArena, 2,
                       org.bukkit.ChatColor.translateAlternateColorCodes('&',"" +arena.jugadoresEnPartida.size() + "/" + arena.getCantidadMaximaJugadores() ) , 0);
                        
                    }
                    
                    // Either branch can leave a single player; that remaining player, not the
                    // killer variable, is recorded as winner and the match ends.
                    if(arena.jugadoresEnPartida.size() == 1){
                        arena.playerWinner = arena.jugadoresEnPartida.get(0).getPlayerJugador();
                        arena.setEstadoArena(EstadoPartida.TERMINANDO);
                        arena.terminandoPartida();
                    
                    }
            }
        
        
        }
        
    }
    
    /**
     * Clears a player's stored damager after about time seconds by calling itself 20 ticks (one
     * second) later with the count lowered by one. For time 3, the scheduled calls get 2, 1 and 0
     * at one-second steps, and the call with 0 sets the damager to null about three seconds after
     * the first call; a time of zero or less clears it at once.
     */
    public void doCountRemoveDamager(int time, Jugador jog) {
       // Each scheduled run carries its own count, so a newer call leaves an older one alone.
       this.cd = time;
       if(this.cd > 0) {
        this.cd--;
        int restante = this.cd;
        new BukkitRunnable() {
            @Override
        public void run() {
          doCountRemoveDamager(restante,jog);
           }
         }.runTaskLater(plugin, 20);

        }else{
             jog.setPlayerDamager(null);
       }  
    }
}
