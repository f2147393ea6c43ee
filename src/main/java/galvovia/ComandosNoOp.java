/*
 * Handles player chat and utility commands: private messages and replies, mute and unmute, global
 * messages, reports, spy mode, vanish, flight, leaving an arena and a coin balance. Nothing runs
 * unless the sender stands in an arena world or the lobby world. Each call matches one command
 * name, ignoring case. Permission-gated commands look up the sender's rank and the Permisos entry
 * for that command in the plugin's rank manager. /msg and /r share state through JugadorRango:
 * each delivery records the sender on the recipient, and /r reads that record to pick its target.
 */
package galvovia;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ComandosNoOp implements CommandExecutor {
    
    private final GalvoVia plugin;
    /**
     * The "delivered" flag is a field because the online-player lambdas cannot assign a local
     * variable. It is reset before each delivery loop and read right after it.
     */
    private boolean isOnline;
  
    public ComandosNoOp(GalvoVia plugin) {
        this.plugin = plugin;
    }
    
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        
        // The sender must be a player; a console sender is refused.
        if (!(sender instanceof Player)) {
            return false;
        }
        Player p = (Player) sender;
        String world2 = p.getWorld().getName();

        // Outside arena worlds and the lobby, every command falls through to return true and does
        // nothing.
        if (plugin.getAdminArenas().isWorldArena(world2) || plugin.getAdminArenas().getWorldLobby().equals(world2) ){
        
        // /msg <nick> <msg>    
       String comando = cmd.getName();
       if (comando.equalsIgnoreCase("msg")){

           JugadorRango jogEnvia = plugin.getJugadorRangoJugadoresEnModalidad(p);
            
           if (jogEnvia.isMute()){
                // Returning false makes Bukkit print the command's usage text to the muted sender.
                return false;
            }
           
           
            // A message of 100 or more words is silently dropped.
            if (args.length < 100){  
                isOnline = false;

                if (args.length==0){
                    return false;
                }
                else{
                    String playername = args[0];
                    // Messaging yourself is refused.
                    if (playername.equals(p.getName())){
                    return false;    
                    }
                    
                    
                
                Sound sound= Sound.VILLAGER_YES;
                int volumen = 10;
                float pitch = 2;
                
                // The recipient name must match exactly, including case. The text is args[1..]
                // joined with a trailing space, so "/msg Steve hi there" sends "hi there ".
                Bukkit.getServer().getOnlinePlayers().forEach((Player player1) -> {
                    if (player1.getName().equals(playername)){
                    String mensaje1 = "";
                    for (int i = 1; i < args.length; i++) {
                        mensaje1=mensaje1.concat(args[i]).concat(" ");
                    }

                player1.sendMessage(ChatColor.GOLD+"[" + ChatColor.WHITE + p.getName()+ChatColor.GOLD+"]"+ChatColor.DARK_RED+"->" + ChatColor.YELLOW +"(you) " + ChatColor.GRAY + mensaje1);
                player1.playSound(player1.getLocation(), sound, volumen, pitch);
                p.sendMessage(ChatColor.YELLOW + "(you)"+ChatColor.DARK_RED+"->" +ChatColor.GOLD +"["+ ChatColor.WHITE + player1.getName() + ChatColor.GOLD + "] "  + ChatColor.GRAY + mensaje1);
                isOnline = true;
                JugadorRango jogRecibe = plugin.getJugadorRangoJugadoresEnModalidad(player1);
                // Recording the sender on the recipient is what lets the recipient answer with /r.
                jogRecibe.setUltimoPlayerMeEnvioMsg(p.getName());

                }
                 });

                     // No exact name match among online players leaves the flag false, and the
                     // sender is told the target is offline.
                     if (isOnline==false){
                         p.sendMessage(ChatColor.DARK_RED + "The player is offline");
                     }
                    }                          
            }     
     }
       
       if (comando.equalsIgnoreCase("r")){

           JugadorRango jogEnvia = plugin.getJugadorRangoJugadoresEnModalidad(p);
           if(jogEnvia.isMute()){
                return false;
            }
           
           // /r <msg>
            if (args.length < 100){  
                 isOnline = false;

                if (args.length==0){
                    return false;
                }
                else{
                
                // The target is whoever last messaged this player through /msg or /r.
                String playername = jogEnvia.getUltimoPlayerMeEnvioMsg();
                if (playername.equals(p.getName())){
                    return false;
                }
                Sound sound= Sound.VILLAGER_YES;
                int volumen = 10;
                float pitch = 2;
                
                Bukkit.getServer().getOnlinePlayers().forEach((Player player1) -> {
                    if (player1.getName().equals(playername)){
                    String mensaje1 = "";
                    // /r has no name argument, so every argument is message text: "/r ok thanks"
                    // sends "ok thanks ".
                    for (int i = 0; i < args.length; i++) {
                        mensaje1=mensaje1.concat(args[i]).concat(" ");
                    }

                player1.sendMessage(ChatColor.GOLD+"[" + ChatColor.WHITE + p.getName()+ChatColor.GOLD+"]"+ChatColor.DARK_RED+"->" + ChatColor.YELLOW +"(you) " + ChatColor.GRAY + mensaje1);
                player1.playSound(player1.getLocation(), sound, volumen, pitch);
                p.sendMessage(ChatColor.YELLOW + "(you)"+ChatColor.DARK_RED+"->" +ChatColor.GOLD +"["+ ChatColor.WHITE + player1.getName() + ChatColor.GOLD + "] "  + ChatColor.GRAY + mensaje1);
                isOnline = true;
                
                JugadorRango jogRecibe = plugin.getJugadorRangoJugadoresEnModalidad(player1);
                jogRecibe.setUltimoPlayerMeEnvioMsg(p.getName());
        
                }
                 });

                     if (isOnline==false){
                         p.sendMessage(ChatColor.DARK_RED + "The player is offline");
                     }
                    }                          
            }              
       }
       
        
       
        // /mute <player> <time> <unit> needs the "mute" permission for the sender's rank, and
        // every online player is told of the mute. The argument warning does not stop execution: a
        // missing argument, a non-numeric time or an unknown unit then throws inside the try and
        // is reported as "Mute error".
        if (comando.equalsIgnoreCase("mute")){
            
            String playername; 
        if (args.length < 3){
            p.sendMessage(ChatColor.RED + "No hay suficientes argumentos"); 
        }
        try{
        // Everything that can fail sits inside the try, so a bad target, time or unit, or a
        // missing "mute" entry, ends up in the catch.
        Player player = Bukkit.getPlayer(args[0]);   
        JugadorRango jog2 = plugin.getJugadorRangoJugadoresEnModalidad(player);  
        playername = args[0];     
        Integer time = Integer.valueOf(args[1]);
        String unidad = args[2];
        
        String rank = plugin.getRangoJugadoresEnModalidad(p);
        Permisos permiso = plugin.adminRangos.permisos.get("mute");
            // Without the permission nothing happens and the sender gets no feedback.
            if (permiso.playerTienePermiso(rank)){
                jog2.mutePlayer(time, unidad);
               Bukkit.getServer().getOnlinePlayers().forEach((player2) -> {
                    // time and unidad are joined as text, so a time of 10 with unit "m" is
                    // announced as "10m".
                    player2.sendMessage(ChatColor.WHITE + playername + ChatColor.DARK_GRAY + " has been muted " + ChatColor.YELLOW + time+unidad +ChatColor.DARK_GRAY + " by " + ChatColor.AQUA + p.getName());
                });
            }
        }
        catch(Exception e){
            p.sendMessage("Mute error");
        }
              
        }
        // /unmute <player> uses the same "mute" permission; any exception, such as an offline
        // player, is reported as "Unmute error".
        if (comando.equalsIgnoreCase("unmute")){
            
            String playername;
            // This warning does not return, so with no argument args[0] throws below and the catch
            // reports the error.
            if (args.length < 1){
            p.sendMessage(ChatColor.RED + "No hay suficientes argumentos");
            }
        try{
        Player player = Bukkit.getPlayer(args[0]);   
        JugadorRango jog2 = plugin.getJugadorRangoJugadoresEnModalidad(player); 
        playername = args[0];
        String rank = plugin.getRangoJugadoresEnModalidad(p);
        Permisos permiso = plugin.adminRangos.permisos.get("mute"); 

            if (permiso.playerTienePermiso(rank)){
                jog2.unmutePlayer();
               Bukkit.getServer().getOnlinePlayers().forEach((player2) -> {
                    player2.sendMessage(ChatColor.GRAY + playername + ChatColor.DARK_GRAY + " unmuted ");
                });
            }
        }
        catch(Exception e){
            p.sendMessage("Unmute error");
        }
         
        
       }
        // /g broadcasts to every online player, prefixed with the sender's rango. It needs the "g"
        // permission and is refused for muted players.
        if (comando.equalsIgnoreCase("g")){

            JugadorRango jogEnvia = plugin.getJugadorRangoJugadoresEnModalidad(p);
            
            if (jogEnvia.isMute()){
                return false;
            }
            
            if (args.length < 100){  

                if (args.length==0){
                    return false;
                }
                else{
                
                String rank = plugin.getRangoJugadoresEnModalidad(p);
                Permisos permiso = plugin.adminRangos.permisos.get("g");

                if (permiso.playerTienePermiso(rank)){

                Bukkit.getServer().getOnlinePlayers().forEach((Player player1) -> {

                        // An exception for one recipient is swallowed there, so the rest still
                        // receive the message.
                        try{
                    String mensaje1 = "";
                    for (int i = 0; i < args.length; i++) {
                        mensaje1=mensaje1.concat(args[i]).concat(" ");
                    }

                player1.sendMessage(ChatColor.GOLD+"[" + jogEnvia.rango +ChatColor.WHITE+ p.getName()+ChatColor.GOLD+"]"+ ChatColor.GOLD+ChatColor.BOLD +">>>>> "+ ChatColor.WHITE  + mensaje1);
                
                    }
                catch(Exception e){}
   
                });
                }
                }
                      
            }              
       }
        // /ac <text>: echoes the report to the sender and forwards it, with the sender's rango, to
        // every online player whose rank holds "ac".
        if (comando.equalsIgnoreCase("ac")){

            if (args.length < 100){  

                if (args.length==0){
                    return false;
                }
                else{
                
                JugadorRango jog = plugin.getJugadorRangoJugadoresEnModalidad(p);
          
                Bukkit.getServer().getOnlinePlayers().forEach((player1) -> {
                    try{
                    String mensaje1 = "";
                    for (int i = 0; i < args.length; i++) {
                        mensaje1=mensaje1.concat(args[i]).concat(" ");
                    }
                // The sender is echoed once, on their own turn in the loop.
                if (player1.equals(p)){
                p.sendMessage("" +ChatColor.RED  + ChatColor.BOLD +"ac report -> "+ ChatColor.WHITE + mensaje1);
                }
                
                
                // Permission is checked per recipient. A sender who also holds "ac" therefore sees
                // both the plain echo and the forwarded report.
                String rank = plugin.getRangoJugadoresEnModalidad(player1);
                Permisos permiso = plugin.adminRangos.permisos.get("ac");
                if (permiso.playerTienePermiso(rank)){
                player1.sendMessage(ChatColor.GOLD+"[" + jog.rango+ ChatColor.WHITE + p.getName()+ChatColor.GOLD+"]"+ ChatColor.RED + ChatColor.BOLD +"ac report -> "+ ChatColor.WHITE + mensaje1);
                }
                }
                catch(Exception e){}
                 });
                }
     
            }   
       }  
         
        // /exit only acts inside an arena world. It restores full health (20) and food (20),
        // resets the level to 0 and teleports the player to the main lobby. In the lobby it does
        // nothing.
        if (comando.equalsIgnoreCase("exit")){
                    if( args.length == 0 ){
                    String world = p.getWorld().getName();
                    if (plugin.getAdminArenas().isWorldArena(world)){
                    p.setHealth(20);
                    p.setFoodLevel(20);
                    p.setLevel(0);
                    p.teleport(this.plugin.getAdminArenas().locMainLobby);
           
                }
            }
          
        }
        
        // /spy and /nospy share the "spy" permission and switch the listen mode stored on the
        // sender's JugadorRango.
        if (comando.equalsIgnoreCase("spy")){
            if (args.length == 0){
            
                String rank = plugin.getRangoJugadoresEnModalidad(p);
                Permisos permiso = plugin.adminRangos.permisos.get("spy");
                if (permiso.playerTienePermiso(rank)){

                JugadorRango jog = plugin.getJugadorRangoJugadoresEnModalidad(p);
                jog.setOnModoEscuchaPlayer();
                    p.sendMessage("Listener chat mode ON");
                }
            }
        }

         if (comando.equalsIgnoreCase("nospy")){
            if (args.length == 0){
                Permisos permiso = plugin.adminRangos.permisos.get("spy");
                String rank = plugin.getRangoJugadoresEnModalidad(p);
                if (permiso.playerTienePermiso(rank)){

                JugadorRango jog = plugin.getJugadorRangoJugadoresEnModalidad(p);
                jog.setOffModoEscuchaPlayer();
                    p.sendMessage("Listener chat mode OFF");
                }
            }
        }
        
        
        // Vanish only works in the lobby world. It turns on the plugin's god mode for the player,
        // hides them from each player online at that moment and allows flight.
        if (comando.equalsIgnoreCase("vanish")){
            if (args.length == 0){
                Permisos permiso = plugin.adminRangos.permisos.get("vanish");
                String rank = plugin.getRangoJugadoresEnModalidad(p);
                if (permiso.playerTienePermiso(rank)){

                    String world = p.getWorld().getName();
                    if (plugin.getAdminArenas().getWorldLobby().equals(world)){

                        this.plugin.setModoGodJugadorModalidad(p);
                        Bukkit.getServer().getOnlinePlayers().stream().forEach(player ->{
                            player.hidePlayer(p);   
                        });
                        p.sendMessage("MODE VANISH ON");
                        p.setAllowFlight(true);
                    }

                }
            }
        }
         // /novanish works only in the lobby, needs "vanish" and reverses vanish. Flight stays
         // allowed and fall distance is cleared, so falling while vanished does not count toward
         // landing damage.
         if (comando.equalsIgnoreCase("novanish")){
            if (args.length == 0){
                Permisos permiso = plugin.adminRangos.permisos.get("vanish");
                String rank = plugin.getRangoJugadoresEnModalidad(p);
                if (permiso.playerTienePermiso(rank)){
                
                String world = p.getWorld().getName();
                    if (plugin.getAdminArenas().getWorldLobby().equals(world)){

                        this.plugin.removeModoGodJugadorModalidad(p);
                        Bukkit.getServer().getOnlinePlayers().stream().forEach(player ->{
                            player.showPlayer(p);   
                                });
                        p.sendMessage("MODE VANISH OFF");
                        p.setAllowFlight(true);
                        p.setFallDistance(0);
                    }
                }
                
            }
        }
        
        // Outside the lobby, /fly returns false and Bukkit shows the usage text. In the lobby, the
        // "fly" permission only allows flight and does not turn it off.
        if (comando.equalsIgnoreCase("fly")){
            if (args.length == 0){
                String world = p.getWorld().getName();
                if ( !world.equals(plugin.getAdminArenas().getWorldLobby())){
                    return false;
                }
                
                String rank = plugin.getRangoJugadoresEnModalidad(p);
                Permisos permiso = plugin.adminRangos.permisos.get("fly");
                if (permiso.playerTienePermiso(rank)){
                p.sendMessage("You can fly");
                p.setAllowFlight(true);
                    }
            }
        }

        // Prints the coin balance stored on the player's JugadorRango. The command needs no
        // permission.
        if (cmd.getName().equalsIgnoreCase("coins")) {
            JugadorRango jog = plugin.getJugadorRangoJugadoresEnModalidad(p);
            int coins = jog.getCoins();
            p.sendMessage(ChatColor.GREEN+"You have " + ChatColor.GOLD+ coins + ChatColor.GREEN + " coins");
            return true;
        
    }
        
        }
        
        
        
    // A command that gets here was acted on or ignored, so Bukkit prints no usage text.
    return true;
    }
    
}
