/*
 * Builds two lookup tables from the main config. Ranks are keyed by their configured name and
 * carry a tag. Permission entries map a short type code to the raw rank-list string configured for
 * that feature. Both maps are public and are only ever added to, so loading again overwrites
 * matching keys and keeps any others.
 */
package galvovia;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class AdminRangos 
{
    /**
     * Keyed by ranks_name, not by the config section key, so two sections with the same ranks_name
     * leave only the one iterated last.
     */
    public HashMap<String, Rango> rangos;
    public HashMap<String, Permisos> permisos;
    private final GalvoVia plugin;
    
    public AdminRangos(GalvoVia plugin)
    {
        this.rangos = new HashMap<String, Rango>(); 
        this.permisos = new HashMap<String, Permisos>(); 
        this.plugin = plugin;
    }
    
    /**
     * Returns with nothing changed when there is no "ranks." section. Each direct child section
     * becomes a Rango, and its name and tag are echoed to the console in aqua.
     */
    public void loadConfigRango()
    {
        FileConfiguration config = this.plugin.getConfig();
        if(!config.contains("ranks."))
        {
            return;
        } 
        for(String key : config.getConfigurationSection("ranks.").getKeys(false))
        {
            if(config.contains("ranks." + key))
            {
                String nameRank = config.getString("ranks." + key + ".ranks_name");
                String nameTag = config.getString("ranks." + key + ".tag");
                rangos.put(nameRank, new Rango(nameRank, nameTag));
                Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=== add rank === "+nameRank);
                Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "=== add rank === "+nameTag);
            }
        } 
    }
    
    /**
     * Each present key maps to a fixed type code: ranksEnableVanish to "vanish", Fly to "fly", Spy
     * to "spy", AC to "ac", Mute to "mute", Global to "g", SelectOpGame to "OP". An absent key
     * adds nothing and leaves any earlier entry for that type in place. The string is passed to
     * Permisos as read.
     */
    public void loadConfigPermission()
    {
        FileConfiguration config = this.plugin.getConfig();
        if(config.contains("ranksEnableVanish"))
        {
            String type = "vanish";
            String rangosVanish = config.getString("ranksEnableVanish");
            permisos.put(type, new Permisos(type, rangosVanish));
        }
        if(config.contains("ranksEnableFly"))
        {
            String type = "fly";
            String rangosFly = config.getString("ranksEnableFly");
            permisos.put(type, new Permisos(type, rangosFly));
        }
        if(config.contains("ranksEnableSpy"))
        {
            String type = "spy";
            String rangosSpy = config.getString("ranksEnableSpy");
            permisos.put(type, new Permisos(type, rangosSpy));
        }
        if(config.contains("ranksEnableAC"))
        {
            String type = "ac";
            String rangosAC = config.getString("ranksEnableAC");
            permisos.put(type, new Permisos(type, rangosAC));
        }
        if(config.contains("ranksEnableMute"))
        {
            String type = "mute";
            String rangosMute = config.getString("ranksEnableMute");
            permisos.put(type, new Permisos(type, rangosMute));
        }
        if(config.contains("ranksEnableGlobal"))
        {
            String type = "g";
            String rangosGlobal = config.getString("ranksEnableGlobal");
            permisos.put(type, new Permisos(type, rangosGlobal));
        }
        if(config.contains("ranksEnableSelectOpGame"))
        {
            String type = "OP";
            String rangosSelectOpGame = config.getString("ranksEnableSelectOpGame");
            permisos.put(type, new Permisos(type, rangosSelectOpGame));
        }
    }
}
