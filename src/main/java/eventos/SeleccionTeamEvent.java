/*
 * Routes lobby and arena items and inventory clicks to menus, and records votes. In the lobby
 * world, an item with id 261 opens map selection, whether right-clicked in hand or left-clicked in
 * an inventory. In an arena that is ESPERANDO or COMENZANDO, a nether star opens voting, an ender
 * chest opens kit selection and a slime ball resets the player and sends them to the main lobby,
 * by either kind of click. Clicks inside the vote inventory are cancelled and, for ranks allowed
 * by the OP permission set, store the player's game and time votes.
 */
package eventos;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import galvovia.Arena;
import galvovia.EstadoPartida;
import galvovia.Jugador;
import galvovia.Permisos;
import galvovia.GalvoVia;

public class SeleccionTeamEvent implements Listener {
    private final GalvoVia plugin;
    private int teamsWithPlayer;
    public SeleccionTeamEvent(GalvoVia plugin) {
        this.plugin = plugin;
    }
     
    /**
     * LOW priority makes this run before listeners at NORMAL and above, and cancelling the event
     * stops the held item's normal use.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerRightClick(PlayerInteractEvent e) {
        Action action = e.getAction();
        Player p = e.getPlayer();
        String world = p.getWorld().getName();
               
        // The lobby branch does not return, so the arena check below also runs for the same world
        // name.
        if(plugin.getAdminArenas().getWorldLobby().equals(world)){
          // Both right-click actions count, and the held item is matched by the numeric id 261
          // rather than by a Material constant.
          if((action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK)) && p.getItemInHand().getType().getId() == 261){
              plugin.getAdminInventario().openInventarioSelectMap(p);
              e.setCancelled(true);
            }
        }
        
        
            
        if(plugin.getAdminArenas().isWorldArena(world)) {
            Arena arena = plugin.getAdminArenas().arenas.get(world);
                    
            // Only players in the arena's player list trigger these items.
            if(!arena.jugadoresEnArena.contains(p)) {return;}
            // The items work only before the match starts, while the arena is ESPERANDO or
            // COMENZANDO.
            if(arena.getEstadoArena() == EstadoPartida.ESPERANDO || arena.getEstadoArena() == EstadoPartida.COMENZANDO){
                    
                   if((action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK)) && p.getItemInHand().getType() == Material.NETHER_STAR){
                      plugin.getAdminInventario().openInventarioVoteOptions(p);
                      e.setCancelled(true);
                   }
                   if((action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK)) && p.getItemInHand().getType() == Material.ENDER_CHEST){
                      plugin.getAdminInventario().openInventarioSelectKit(p);
                      e.setCancelled(true);
                   }
                   
                   if((action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK)) && p.getItemInHand().getType() == Material.SLIME_BALL){
                      // The slime ball restores health and food to 20, sets the level to 0,
                      // empties the inventory and armor, and then teleports the player to
                      // locMainLobby; the arena's lists are not changed here.
                      e.setCancelled(true);
                      p.setHealth(20.0);
                      p.setFoodLevel(20);
                      p.setLevel(0);
                      p.getInventory().clear();
                      GalvoVia.quitarArmadura(p);
                      p.teleport(plugin.getAdminArenas().locMainLobby);
                   }
            }
        }               
           
    }   
        
        /**
         * Gives left clicks inside inventories the same actions as the hotbar items and handles
         * the vote menu. The clicker is cast straight to Player, and only players in survival mode
         * go past the first check.
         */
        @EventHandler
        public void clickearSelectTeam(InventoryClickEvent event) {
                       
            Player p = (Player)event.getWhoClicked();
            
            if(!p.getGameMode().equals(GameMode.SURVIVAL)) {return;}           
            if(event.getCurrentItem() == null) {return;}
            // Clicks on empty slots are cancelled for every survival player in any world, before
            // any world check.
            if(event.getCurrentItem().getType() == Material.AIR) {event.setCancelled(true); return;}
    
            String world = p.getWorld().getName();
            
            if(plugin.getAdminArenas().getWorldLobby().equals(world)){   
                if (event.isLeftClick() && event.getCurrentItem().getType().getId() == 261) {
                    event.setCancelled(true);
                    plugin.getAdminInventario().openInventarioSelectMap(p);
                }
            }
                          
            // Unlike the interact handler, this makes no check on the arena's player list; the
            // arena state alone controls these clicks.
            if(plugin.getAdminArenas().isWorldArena(world) && p.getGameMode().equals(GameMode.SURVIVAL)) {
                  Arena arena = plugin.getAdminArenas().arenas.get(world);
                  if(arena.getEstadoArena() == EstadoPartida.ESPERANDO || arena.getEstadoArena() == EstadoPartida.COMENZANDO){
                      if (event.isLeftClick()) {
                         if(event.getCurrentItem().getType() == Material.NETHER_STAR) {
                             event.setCancelled(true);
                             plugin.getAdminInventario().openInventarioVoteOptions(p);
                         }
                         if(event.getCurrentItem().getType() == Material.SLIME_BALL){
                             event.setCancelled(true);
                             p.setHealth(20.0);
                             p.setFoodLevel(20);
                             p.setLevel(0);
                             p.getInventory().clear();
                             GalvoVia.quitarArmadura(p);
                             p.teleport(plugin.getAdminArenas().locMainLobby);
                         }
                         if(event.getCurrentItem().getType() == Material.ENDER_CHEST){
                             event.setCancelled(true);
                             plugin.getAdminInventario().openInventarioSelectKit(p);
                         }
                     }
                      
     
                     //Inventario de votaciones
                   
                     String nombreInvenConColor = ChatColor.translateAlternateColorCodes('&',"&2VOTE OPTIONS");
                     // The vote inventory is recognised by its title with colour codes stripped,
                     // so it matches VOTE OPTIONS whatever colours the title has.
                     String nombreInvent = ChatColor.stripColor(nombreInvenConColor);
                     
                      if(ChatColor.stripColor(event.getInventory().getName()).equals(nombreInvent)){
                        // Every click in this inventory is cancelled, so its items can't be taken
                        // out.
                        event.setCancelled(true);
                        Jugador jog = arena.getJogListaJugadoresJogs(p);
                        
                        // Votes are stored only when the player's record is in jogsEnArena.
                        if(arena.jogsEnArena.contains(jog) ) { 
                            String rank = plugin.getRangoJugadoresEnModalidad(p);
                            // Both kinds of vote need a rank allowed by the OP permission set;
                            // anyone else gets a message and the click stays cancelled.
                            Permisos permiso = plugin.adminRangos.permisos.get("OP");   

                            if(!permiso.playerTienePermiso(rank)) {
                                p.sendMessage(ChatColor.RED + "YOU DON'T HAVE PERMISSION");
                                event.setCancelled(true);
                                return;
                            }

                            if (event.isLeftClick()) {
                                // Game votes are stored on the player's record as the strings OP
                                // or NOP, and time votes as MIDDAY or NIGHT.
                                if(event.getCurrentItem().getType() == Material.DIAMOND_SWORD){
                                    event.setCancelled(true);
                                    jog.setVotoPlayer("OP");
                                    p.sendMessage(ChatColor.GREEN + "YOU VOTE OP GAME");

                                }
                                if(event.getCurrentItem().getType() == Material.WOOD_SWORD){
                                    jog.setVotoPlayer("NOP");
                                    p.sendMessage(ChatColor.GREEN + "YOU VOTE NO OP GAME");
                                }
                                // The two watches share a material, so the clicked slot, 21 or 23,
                                // decides which time vote is stored.
                                if(event.getCurrentItem().getType() == Material.WATCH && event.getSlot() == 21){
                                    jog.setVotoTimePlayer("MIDDAY");
                                    p.sendMessage(ChatColor.GREEN + "YOU VOTE MIDDAY TIME");
                                }
                                if(event.getCurrentItem().getType() == Material.WATCH && event.getSlot() == 23){
                                    jog.setVotoTimePlayer("NIGHT");
                                    p.sendMessage(ChatColor.GREEN + "YOU VOTE NIGHT TIME");
                                }
                            }                    
                        }
                      } 
                      
                 }
            }     
    }
}
