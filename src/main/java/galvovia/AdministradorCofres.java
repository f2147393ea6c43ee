/*
 * Keeps the registry of arena chests keyed by block Location, plus a second map of the chests as
 * loaded, so removals can be undone with reloadChests. Chest locations are read per arena from the
 * arenas file and recorded both here and in the arena's own location list. It also reads three
 * lists from the kits file: item definitions under "items." and two content lists under
 * "contenido." and "contenidoOP.", each referring to an item by id.
 */
package galvovia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class AdministradorCofres 
{
    /**
     * The live chest set used by getChest, IsBlockChest and getIdChest; both removeChest overloads
     * take entries out of this map only.
     */
    public Map<Location, Cofre> chests = new HashMap<Location, Cofre>();
    /**
     * Holds the same Cofre instances as chests had when loaded; no method removes from it.
     */
    private Map<Location, Cofre> originalChests;
    public  ArrayList<ItemChests> items;  
    public  ArrayList<ContenidoCofre> contenidoCofres;
    public  ArrayList<ContenidoCofre> contenidoCofresOP;
    private GalvoVia plugin;
    
    public AdministradorCofres(GalvoVia pl) 
    {
        this.plugin = pl;
        items = new ArrayList<ItemChests>();
        contenidoCofres = new ArrayList<ContenidoCofre>();  
        contenidoCofresOP = new ArrayList<ContenidoCofre>();  
        originalChests = new HashMap<Location, Cofre>();
    }
    
    /**
     * The chest is also kept among the originals that reloadChests restores.
     */
    public void addChest(Location locBlock, String direccion)
    {
        chests.put(locBlock, new Cofre(locBlock, direccion, plugin));
        // Stores the object just created, so both maps share one Cofre per location.
        originalChests.put(locBlock, chests.get(locBlock));
    }

    public Cofre getChest(Location loc)
    {
        return chests.get(loc);
    }

    public void removeChest(Location loc) 
    {
        if(chests.containsKey(loc))
        {
            chests.remove(loc);
        }
    }

    public boolean IsBlockChest(Location loc)
    {
        if(chests.containsKey(loc))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when no chest is registered at loc, otherwise that Cofre's id field.
     */
    public int getIdChest(Location loc) 
    {
        if(chests.containsKey(loc))
        {
            return chests.get(loc).id;
        }
        return 0;
    }

    /**
     * Reads chests.<arena>.<key>.{x,y,z,yaw,pitch,World,direccion}. The arena's location list is
     * cleared first so a reload does not duplicate it. The chests map is not cleared, so a key at
     * the same Location is overwritten and older keys stay. With no "chests." section at all, the
     * list is left as it was; an arena without its own section is left with none.
     */
    public void loadConfigChestArena(Arena arena2) 
    {
        String index = arena2.getArena(); 
        FileConfiguration arena = plugin.getArenas();
        if(!arena.contains("chests."))
        {
            return;
        } 
        arena2.locationsChests.clear();
        if(arena.contains("chests."+index))
        {
            for(String key : arena.getConfigurationSection("chests." + index).getKeys(false))
            { 
                // Each value is stored as text and parsed; a missing or non-numeric value throws
                // and ends the loop, keeping the chests already added.
                double x1 = Double.valueOf(arena.getString("chests." +index.concat(".")+ key+".x"));
                double y1 = Double.valueOf(arena.getString("chests." +index.concat(".")+ key+".y"));
                double z1 = Double.valueOf(arena.getString("chests." +index.concat(".")+ key+".z"));
                float yaw = Float.valueOf(arena.getString("chests." +index.concat(".")+ key+".yaw"));
                float pitch = Float.valueOf(arena.getString("chests." +index.concat(".")+ key+".pitch"));
                String world1 = arena.getString("chests." +index.concat(".")+ key+".World");
                String direccion  = arena.getString("chests." +index.concat(".")+ key+".direccion");
                // Bukkit's getWorld returns null for an unknown world name, so such a chest is
                // registered with a null world.
                Location locSpawnChest = new Location(Bukkit.getServer().getWorld(world1), x1, y1, z1, yaw, pitch);
                addChest(locSpawnChest, direccion);
                arena2.locationsChests.add(locSpawnChest);
            }
        }
    }
    
    /**
     * Puts back the same Cofre objects rather than new ones, so state a Cofre changed during play
     * carries over; only entries removed from the live map reappear.
     */
    public void reloadChests()
    {                           
        chests.clear();
        originalChests.forEach((k, v) ->
        {             
            chests.put(k, v);                                                         
        });                
    } 
    
    /**
     * Does nothing unless a chest is registered at the block's location. The chest leaves only the
     * live map, so reloadChests brings it back, but nothing here restores the block cleared above
     * it.
     */
    public void removeChest(Block block, Player player) 
    {
        if(chests.containsKey(block.getLocation()))
        {
            chests.remove(block.getLocation());
            Location locBlock = block.getLocation();
            double xblock = locBlock.getBlockX();
            double yblock = locBlock.getBlockY();
            double zblock = locBlock.getBlockZ();
            // Clear the sign placed above the chest
            Location locCartel = new Location(player.getWorld(), xblock, yblock + 1, zblock);
            // Combines the player's world with the chest's block coordinates, so the player must
            // be in the chest's world for the right block to be cleared.
            Block signBlock = player.getWorld().getBlockAt(locCartel);
            signBlock.setTypeId(Material.AIR.getId());
        }
    } 
    
    /**
     * Folds yaw into range with one +360 and a remainder, offsets it by 8 and splits it into
     * 90-degree bands. Yaw -100 becomes 260, and (260+8)/90 = 2.97 truncates to 2, SOUTH. Yaw 85
     * gives 93/90 = 1, EAST. Yaw 355 gives 363/90 = 4, which falls to the else branch as WEST. Yaw
     * -400 becomes -40 (Java's remainder keeps the sign), and -32/90 truncates to 0, NORTH.
     */
    public String getPlayerDirection(Player playerSelf)
    {
        String dir="";
        float y = playerSelf.getLocation().getYaw();
        if( y < 0 ){y += 360;}
        y %= 360;
        int i = (int)((y+8) / 90);
        if(i==0)//NORTH
        {
            dir="NORTH";
        }
        else if(i==1)//EAST
        {
            dir="EAST";
        }
        else if(i==2)//SOUTH
        {
            dir="SOUTH";
        }
        else//WEST
        {
            dir="WEST";
        }
        return dir;
    }
    
        
    /**
     * Each key under "items." becomes an ItemChests with that key as its id. item_id, amount and
     * level must be integer text or parseInt throws, while enchant is passed as read. Entries are
     * appended, so a second call duplicates them.
     */
    public void readItemsChests() 
    {
        FileConfiguration kitsfile = plugin.getFileKits();
        if(kitsfile.contains("items."))
        { 
            for(String key: kitsfile.getConfigurationSection("items.").getKeys(false))
            {
                
                String id  = key;
                int id_mat = Integer.parseInt(kitsfile.getString("items."+key+".item_id"));   
                int amount = Integer.parseInt(kitsfile.getString("items."+key+".amount"));   
                
                String enchant = kitsfile.getString("items."+key+".enchant");  
                int level = Integer.parseInt(kitsfile.getString("items."+key+".level"));  
                                                       
                ItemChests item_chest = new ItemChests(id,id_mat,amount,level, enchant);
                items.add(item_chest);
            }
        }
    }
    
    /**
     * Appends one ContenidoCofre per key, pairing the key with the id_itemChest string as read;
     * nothing checks that items holds that id.
     */
    public void readConfigContenidoChests() 
    {
        FileConfiguration kitsfile = plugin.getFileKits();
        if(kitsfile.contains("contenido."))
        { 
            for(String key: kitsfile.getConfigurationSection("contenido.").getKeys(false))
            {
                String id_contenido  = key;
                String id_itemChest = kitsfile.getString("contenido."+key+".id_itemChest");   
                ContenidoCofre contenido = new ContenidoCofre(id_contenido, id_itemChest);
                contenidoCofres.add(contenido);
            }
        }
    } 
    
    /**
     * Works like readConfigContenidoChests but reads "contenidoOP." into contenidoCofresOP,
     * appending on every call.
     */
    public void readConfigContenidoOPChests() 
    {
        FileConfiguration kitsfile = plugin.getFileKits();
        if(kitsfile.contains("contenidoOP."))
        { 
            for(String key: kitsfile.getConfigurationSection("contenidoOP.").getKeys(false))
            {
                String id_contenido  = key;
                String id_itemChest = kitsfile.getString("contenidoOP."+key+".id_itemChest");   
                ContenidoCofre contenido = new ContenidoCofre(id_contenido, id_itemChest);
                contenidoCofresOP.add(contenido);
            }
        }
    } 
}
