/*
 * Represents a join sign bound to a block location and an arena name, and redraws its text from
 * that arena's current type and state. setLine looks the arena up by name in the plugin's arena
 * manager on every call, so the arena must already be registered under that name.
 */
package galvovia;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

public class CartelAcceso {
    
    private final Location locCartel; 
    private String arena;
    private String line1;
    private int color1;
    private final GalvoVia plugin;
    

    CartelAcceso(Location locCartel, String arena,GalvoVia plugin) {
        this.locCartel = locCartel;
        this.arena = arena;
        this.plugin = plugin;
        
    }

    public Location getLocationCartel() {
        return locCartel;
    }

    public String getArenaCartel() {
        return arena;
    }
    
       public void setLine(Location loc,int numberLine, String line1,int color1) {
        this.line1 = line1;
        this.color1 = color1;
        String logo;
        // A missing arena gives null here, and the next line then throws.
        Arena arena2 = plugin.getAdminArenas().arenas.get(this.arena);
        if (arena2.getTipoArena()){
       
       logo = ChatColor.translateAlternateColorCodes('&', "&6&lEGGWARS &0X &4PRO");
       
       
        }
        else {
         logo = ChatColor.translateAlternateColorCodes('&', "&l&6EGGWARS");
        }
       
        // The block at loc, not necessarily the stored locCartel, must hold a sign, or the cast to
        // Sign fails.
        Block signBlock = loc.getWorld().getBlockAt(loc);
        Sign s = (Sign) signBlock.getState();
        s.setLine(0,logo);
        // Only one character after '&' is read as a code. For example, color1 5 and line1 "3/8"
        // give "&53/8", which shows "3/8" in colour 5, while color1 12 gives "&123/8", which shows
        // "23/8" in colour 1.
        s.setLine(numberLine, ChatColor.translateAlternateColorCodes('&',"&" + color1 + line1)); 
        // While the arena is JUGANDO or TERMINANDO, the bottom line shows that state in red
        // instead of the click prompt.
        if (!arena2.getEstadoArena().equals(EstadoPartida.JUGANDO) && !arena2.getEstadoArena().equals(EstadoPartida.TERMINANDO)){
            s.setLine(3, "(RIGHT CLICK)");
        
        }
        else{
            s.setLine(3, ChatColor.RED + arena2.getEstadoArena().toString());
        }
        // Without update() the edited lines stay on the state copy and are never shown on the
        // block.
        s.update();
    }
    
}
