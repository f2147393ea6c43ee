/*
 * Runs a per-second countdown to match start in a world, messaging each player there and playing a
 * sound taken from the "Sounds.countdown" config entry. doCountDownSpectate shows the value,
 * decrements the shared cd field and reschedules itself 20 ticks later until cd reaches 0. At most
 * one countdown per instance should run at a time.
 */
package galvovia;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

public class CountDownSpectate {

    private final GalvoVia plugin;
    private final int maxPlayers;
    Integer cd;
    String enable;
    int playerSpectando;
 
    public CountDownSpectate(GalvoVia plugin,int maxPlayers){
        this.plugin = plugin;
        this.maxPlayers = maxPlayers;
        
    }
    
    public  void doCountDownSpectate(String world,Integer time){

        cd = time;
        // With time 5 the messages read 5 down to 1, and nothing is sent at 0.
        if (cd > 0){
            displayCount(world);
            
            cd = cd - 1;
            new BukkitRunnable() {
                @Override
                public void run() {
                    doCountDownSpectate(world,cd);
                    
                }
            }.runTaskLater(plugin, 20);
        }
    }

    public void displayCount(String world){
        
        FileConfiguration config = plugin.getConfig();
        // The entry is read and parsed on every tick in the form "SOUND;volume;pitch". For
        // example, "NOTE_PLING;1;2" gives Sound.NOTE_PLING, volume 1 and pitch 2.0. A missing part
        // throws ArrayIndexOutOfBoundsException, and an unknown sound name throws
        // IllegalArgumentException.
        String path =  config.getString("Sounds.countdown");
        String [] arregloSonidos = path.split(";");
        
        Sound countdown= Sound.valueOf(arregloSonidos[0]);
        int volumen = Integer.valueOf(arregloSonidos[1]);
        float pitch = Float.valueOf(arregloSonidos[2]);
        
        

        // getWorld returns null for an unloaded or unknown world name, which makes this line
        // throw.
        Bukkit.getServer().getWorld(world).getPlayers().forEach((player) -> {
        player.sendMessage(ChatColor.YELLOW + "La partida empieza en " + cd.toString() + " S");
        player.playSound(player.getLocation(), countdown, volumen, pitch);
        });
    }
        
}
