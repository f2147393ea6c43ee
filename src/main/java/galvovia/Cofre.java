/*
 * Places a chest at a stored location with a stored facing and fills it with one content set
 * picked at random from the plugin's chest manager. A content set lists item ids, and each id is
 * looked up in the manager's items. tipoPartida "NOP" draws from the normal set list, and any
 * other value draws from the OP list. Each item goes into a slot taken from a shuffled permutation
 * of the slot indices, so no two items share a slot.
 */
package galvovia;

import java.util.Random;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Cofre {
    public int id;
    public String direccion;
    
    private GalvoVia plugin;
    private final Location loc;
    private final Location loc2;

    Cofre(Location loc, String direccion,GalvoVia plugin) {
        this.plugin = plugin;
        this.loc = loc;
        this.direccion = direccion;
        this.loc2 = new Location(loc.getWorld(),loc.getX(),loc.getY(),loc.getZ(),loc.getYaw(),loc.getPitch());
        
    }
    
    
    public void setContenidosChestInLocation(String tipoPartida){
        
        Block block = this.loc.getBlock();
        // The block must become a chest before getState() is read further down, or the cast to
        // org.bukkit.block.Chest fails.
        loc.getBlock().setType(Material.CHEST);
        org.bukkit.material.Chest chestData = new org.bukkit.material.Chest(Material.CHEST);
        
        // Any direccion other than these four upper-case names leaves the chest with the default
        // facing of the material data.
        switch (direccion){
            
            case "NORTH" : chestData.setFacingDirection(BlockFace.NORTH); break;
            case "SOUTH" : chestData.setFacingDirection(BlockFace.SOUTH); break;
            case "EAST"  : chestData.setFacingDirection(BlockFace.EAST);  break;
            case "WEST"  : chestData.setFacingDirection(BlockFace.WEST);  break;
        }  
        org.bukkit.block.Chest chest = (org.bukkit.block.Chest) block.getState();
        chest.setData(chestData);
        Inventory inv = chest.getInventory();
        int tamInv = inv.getSize();
        // The set list must not be empty, because rand.nextInt(0) throws IllegalArgumentException.
        int amountContenidos = this.plugin.getAdminCofres().contenidoCofres.size();
        // arreglo[i] is the slot for the i-th item of the set, so a set may hold at most tamInv
        // items (27 for a single chest), or the index goes out of bounds.
        int[] arreglo = desordenar(tamInv);
      
        Random rand = new Random();
        
        
        if (tipoPartida.equals("NOP")){
             int intRandom1 = rand.nextInt(amountContenidos);
             ContenidoCofre contenido = this.plugin.getAdminCofres().contenidoCofres.get(intRandom1);
             ItemStack item;
        
        for (int i = 0; i<contenido.id_itemChest.size(); i++ ) {
            String idItems = contenido.id_itemChest.get(i);  
            // Each id must be numeric, or parseInt throws NumberFormatException and filling stops
            // partway.
            ItemChests itemChest = this.plugin.getAdminCofres().items.get(Integer.parseInt(idItems)); 
            // An enchant of "0" means a plain item. A numeric enchant is used as the item's data
            // value, so "3" gives data 3. Any other text is an enchantment name applied at the
            // item's level, and true lets that level exceed the normal maximum; for example
            // "DAMAGE_ALL" with level 2 adds that enchantment at level 2.
            if (!"0".equals(itemChest.enchant)){    
                if(StringUtils.isNumeric(itemChest.enchant)){
                item= new ItemStack(itemChest.id_mat,itemChest.amount,Integer.valueOf(itemChest.enchant).shortValue());
                }
                else {
                item= new ItemStack(itemChest.id_mat,itemChest.amount);
                ItemMeta meta = item.getItemMeta();
       
                meta.addEnchant(Enchantment.getByName(itemChest.enchant), itemChest.level, true);
            
                item.setItemMeta(meta);
            }        
        
        }else {
            item = new ItemStack(itemChest.id_mat,itemChest.amount);
        }
        inv.setItem(arreglo[i], item);
    }

           
    }
    
    else{

            // Same filling steps as the normal branch, drawing from the OP set list, which must
            // also be non-empty.
            int intRandom1 = rand.nextInt(this.plugin.getAdminCofres().contenidoCofresOP.size());
             ContenidoCofre contenido = this.plugin.getAdminCofres().contenidoCofresOP.get(intRandom1);
             ItemStack item;
        
            for (int i = 0; i<contenido.id_itemChest.size(); i++ ) {
                    String idItems = contenido.id_itemChest.get(i);  
                    ItemChests itemChest = this.plugin.getAdminCofres().items.get(Integer.parseInt(idItems)); 

                    if (!"0".equals(itemChest.enchant)){    
                        if(StringUtils.isNumeric(itemChest.enchant)){
                        item= new ItemStack(itemChest.id_mat,itemChest.amount,Integer.valueOf(itemChest.enchant).shortValue());
                        }
                        else {
                        item= new ItemStack(itemChest.id_mat,itemChest.amount);
                        ItemMeta meta = item.getItemMeta();

                        meta.addEnchant(Enchantment.getByName(itemChest.enchant), itemChest.level, true);

                        item.setItemMeta(meta);
                    }        

                }else {
                    item = new ItemStack(itemChest.id_mat,itemChest.amount);
                }
        inv.setItem(arreglo[i], item);
    }

}
    
    
}
    /**
     * Places a bare chest at this object's own location, with no facing or contents.
     */
    void setChestInLocation(Location locBlock){
        
        this.loc.getBlock().setType(Material.CHEST);
        
    }
    
    
    // Devuelve los indices 0..tam-1 en orden aleatorio.
    private static int[] desordenar(int tam)
    {
        int[] arreglo = new int[tam];
        for (int i=0; i<tam; i++){
            arreglo[i] = i;
        }
        for (int i = arreglo.length - 1; i > 0; i--)
        {
            // Math.random() is in [0,1), so this picks a uniform index from 0 to i inclusive. With
            // tam 3, i=2 draws from {0,1,2} and i=1 from {0,1}, giving each of the 6 orders the
            // same chance.
            int shuffled_index = (int)Math.floor(Math.random() * (i+1));

            // Intercambio de posiciones del arreglo.
            int tmp = arreglo[i];
            arreglo[i] = arreglo[shuffled_index];
            arreglo[shuffled_index] = tmp;
        }
        return arreglo;
    }
    
    
}
