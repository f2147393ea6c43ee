/*
 * Loads kit definitions from the plugin's kits file into a map keyed by kit id, and serves lookups
 * from that map. readKits must run before getKit can find anything. Each run adds or overwrites
 * entries by key and never removes kits that are no longer in the file.
 */
package galvovia;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

public class AdministradorDeKits {
    
    public Map<String,Kits> kitsMap = new HashMap<String,Kits>();
    private GalvoVia plugin;

    public AdministradorDeKits(GalvoVia plugin) {
        this.plugin = plugin;
    }
    
    
    public void readKits(){
        FileConfiguration kitsfile = plugin.getFileKits();
        
        if (kitsfile.contains("kits.")){
            for(String key:  kitsfile.getConfigurationSection("kits.").getKeys(false)) {
                
                 String id = key;
                 // item_id, amount and level must be numeric strings: a missing or non-numeric
                 // value throws NumberFormatException, ending the loop with the kits read so far
                 // already stored.
                 int id_mat = Integer.parseInt(kitsfile.getString("kits."+key+".item_id"));
                 int amount = Integer.parseInt(kitsfile.getString("kits."+key+".amount"));
                 String enchant = kitsfile.getString("kits."+key+".enchant");
                 int level = Integer.parseInt(kitsfile.getString("kits."+key+".level"));
                 String name = kitsfile.getString("kits."+key+".name");
                 String surname = kitsfile.getString("kits."+key+".surname");
                 String rangos = kitsfile.getString("kits."+key+".ranks");
           
                 Kits kit = new Kits(id,id_mat,amount,enchant,level,rangos,name,surname);
                 
                 // A key that is already present is replaced by the newly read kit.
                 kitsMap.put(id,kit);
            }   
        }   
    }
    
    public Kits getKit(String id_kit){
        
        if (kitsMap.containsKey(id_kit)){
            
            return kitsMap.get(id_kit);
        }
        
        // An unknown id yields null, so callers must check before using the kit.
        return null;
        
    }
}
