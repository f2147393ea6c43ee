/*
 * Counts down once per second in a world, telling each player there how many seconds remain before
 * the return to the lobby. doCountDownParty shows the value, decrements the shared cd field and
 * reschedules itself 20 ticks later until cd reaches 0. It sends messages only and moves no one.
 */
package galvovia;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class ContadorRetorno {
    
    private GalvoVia plugin;
    Integer cd;
 
    
    public ContadorRetorno(GalvoVia plugin){
        this.plugin = plugin;
    }
    
    public  void doCountDownParty(String world,Integer time){

        cd = time;
        // With time 3 the messages read 3, 2 and 1, and no message is sent at 0. Only one
        // countdown per instance can run, since all of them share cd.
        if (cd > 0){
            displayCount(world);
            cd = cd - 1;
            new BukkitRunnable() {
                @Override
                public void run() {
                    doCountDownParty(world,cd);
                }
            }.runTaskLater(plugin, 20);
        }
    }
    
    public void displayCount(String world){
        Bukkit.getServer().getWorld(world).getPlayers().forEach((player) -> {
        player.sendMessage(ChatColor.WHITE+"Retorno al lobby en...  "+ cd.toString() + " S");
        });
    } 
    
}
