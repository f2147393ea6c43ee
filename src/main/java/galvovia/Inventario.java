/*
 * Builds the plugin's menu inventories and the lobby hotbar, then opens them for a player. The map
 * and kit menus read the arena and kit maps held by the plugin, size the inventory from the entry
 * count, and place one named item per entry. The vote menu is a fixed four-item layout whose lore
 * comes from the "OP" permission entry. Kit and vote items follow one rule for their enchant
 * string, decided by isNumeric: a name adds that enchantment, a non-zero number becomes the item's
 * data value, and 0 leaves the item plain.
 */
package galvovia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Inventario {
    public Map<String, Elementos> elementos;
    /**
     * Slot counter for the arena menu. It has to be a field because the forEach lambda cannot
     * change a local variable, and it is reset to 0 at the start of each build.
     */
    private int indice = 0;
    private GalvoVia plugin;
    
    public Inventario(GalvoVia plugin){
      this.plugin = plugin;

      elementos = new HashMap<>();
    }
    
     /**
      * Opens an empty 27-slot inventory with no holder, three rows of nine. Block coordinates are
      * floored, so a chest at 10.5, 64, -3.2 gives the title "10 64 -4".
      */
     public void openChest(Player p, Location loc, int level) {
        
        String x = String.valueOf(loc.getBlockX());
        String y = String.valueOf(loc.getBlockY());
        String z = String.valueOf(loc.getBlockZ());
        // The title is the chest's block position.
        String nombre_inventario = x + " " + y + " " + z;
       
         Inventory inv = Bukkit.createInventory(null, 27,nombre_inventario);
        p.openInventory(inv);

    }
    
     /**
      * Replaces the player's whole inventory with three named menu items in hotbar slots 0, 8 and
      * 4. The clear comes first so no other items stay beside them.
      */
     public void preInventarioSelectTeam(Player p) {
         
       p.getInventory().clear();
       
       ItemStack item = new ItemStack(399);
       ItemMeta meta = item.getItemMeta();
       meta.setDisplayName(ChatColor.DARK_GREEN + "Vote Options");
       item.setItemMeta(meta);

       p.getInventory().setItem(0, item);
       
       
       item=new ItemStack(341);
        meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.DARK_RED + "Exit");
        item.setItemMeta(meta);

        p.getInventory().setItem(8, item);
       
       //cambio de kit
        item = new ItemStack(130);
       meta = item.getItemMeta();
       meta.setDisplayName(ChatColor.DARK_RED + "Kits");
       item.setItemMeta(meta);

       p.getInventory().setItem(4, item);
       
       Inventory inv = p.getInventory();
       
       p.openInventory(inv);
       p.closeInventory(); 
     }
     
      public void openInventarioSelectMap(Player p) {

          int amountArenas=plugin.adminArenas.arenas.size();
          
          // Rounds the count down to whole rows of nine and adds one row, which keeps the size a
          // multiple of nine: 0 or 8 arenas give 9 slots, and 9 or 10 arenas give 18.
          int tamInventory=(amountArenas/9*9)+9;
         Inventory inv = Bukkit.createInventory(null, tamInventory,ChatColor.translateAlternateColorCodes('&', "&2SELECT MAP"));     

            // One ItemStack and one lore list are reused for every arena, with the name and lore
            // rewritten before each setItem.
            ItemStack item = new ItemStack(381);
            List<String> lore = new ArrayList<>();
          
            indice=0;
          plugin.adminArenas.arenas.forEach((index, valor)->{
              
              Arena a= plugin.adminArenas.arenas.get(index);
              String nameArena=a.getArena();
              
                ItemMeta meta = item.getItemMeta();

                meta.setDisplayName(ChatColor.WHITE + nameArena);
                lore.clear();
                lore.add(ChatColor.translateAlternateColorCodes('&', "Players= " + a.getCantidadMaximaJugadores()));
                meta.setLore(lore);
                item.setItemMeta(meta);
                // Arenas fill slots 0, 1, 2 and onward in the map's iteration order, and the size
                // above always leaves room for them.
                inv.setItem(indice, item);
                indice++;
          });
            
             p.openInventory(inv);                  
      }
      
      public void openInventarioSelectKit(Player p) {

          int amountKits=plugin.getAdministradorDeKits().kitsMap.size();
          
          int tamInventory=(amountKits/9*9)+9;
          Inventory inv = Bukkit.createInventory(null, tamInventory,ChatColor.translateAlternateColorCodes('&', "&2SELECT KIT"));     
          plugin.getAdministradorDeKits().kitsMap.forEach((index, valor)->{
              
              Kits kit= plugin.getAdministradorDeKits().kitsMap.get(index);
              
              String encantamiento= kit.enchant;

                ItemStack item = new ItemStack(kit.id_mat);
                List<String> lore = new ArrayList<>();
                ItemMeta meta = item.getItemMeta();
                
                // The display name shows the kit's ranks in list form, such as "Kits for: [vip,
                // mvp]", and the two lore lines carry the kit's name and surname.
                meta.setDisplayName("Kits for: " + kit.getRangosKit(index));
                lore.clear();
                lore.add(ChatColor.translateAlternateColorCodes('&', "&3 " + kit.name));
                lore.add(ChatColor.translateAlternateColorCodes('&', "&5 " + kit.surname));
                Integer level= kit.level;


                  // A non-numeric enchant string is taken as an enchantment name and added at the
                  // kit's level. The true flag lets that level exceed the enchantment's normal
                  // maximum.
                  if (!isNumeric(encantamiento)) {
                      meta.addEnchant(Enchantment.getByName(encantamiento), level, true);
                  }
                        else{
                      // A number other than 0 replaces the item with a stack of the same material
                      // carrying that data value; for example "3" gives new ItemStack(id_mat, 1,
                      // (short) 3), and the meta built above is then set on this new stack.
                      if (Integer.valueOf(encantamiento) != 0) {
                          int valorEnc = Integer.valueOf(encantamiento);
                          item = new ItemStack(kit.id_mat, 1, (short) valorEnc);

                      }
                  }

                meta.setLore(lore);
                item.setItemMeta(meta);
                // Unlike the map menu, each kit goes in the slot named by its map key, so keys
                // must be slot numbers below the computed size.
                inv.setItem(Integer.valueOf(index), item);
          });
            
             p.openInventory(inv);                  
      }
     
       public void openInventarioVoteOptions(Player p) {

          int tamInventory=36;
         Inventory inv = Bukkit.createInventory(null, tamInventory,ChatColor.translateAlternateColorCodes('&', "&2VOTE OPTIONS"));     

          // The sword's enchant is given as a name, so it takes the name branch and gets that
          // enchantment at level 1.
          String encantamiento="DAMAGE_ALL";

          ItemStack item = new ItemStack(276);
            List<String> lore = new ArrayList<>();
            ItemMeta meta = item.getItemMeta();

             meta.setDisplayName( ChatColor.DARK_GREEN + "OP GAME");
             lore.clear();
             Integer level=1;

              if (!isNumeric(encantamiento)) {
                  meta.addEnchant(Enchantment.getByName(encantamiento), level, true);
               }
                else{
                  if (Integer.valueOf(encantamiento) != 0) {
                      int valorEnc = Integer.valueOf(encantamiento);
                      item = new ItemStack(276, 1, (short) valorEnc);

                  }
              }

             lore.clear();
             // The lore of all four items shows this entry's rank list, so an "OP" entry must
             // exist in the permission map, or building the menu throws a NullPointerException.
             Permisos permiso= plugin.adminRangos.permisos.get("OP");
             lore.add(ChatColor.translateAlternateColorCodes('&',"&3Only &8"+permiso.rangos.toString()));
             meta.setLore(lore);
             item.setItemMeta(meta);
             inv.setItem(12, item);

         ItemStack item2 = new ItemStack(268,1);
         meta=  item2.getItemMeta();
         meta.setDisplayName(ChatColor.AQUA +"NO OP GAME");
         lore.clear();
         lore.add(ChatColor.translateAlternateColorCodes('&',"&3Only &8"+permiso.rangos.toString()));
         meta.setLore(lore);
         item2.setItemMeta(meta);
         inv.setItem(14, item2);

         ItemStack item3 = new ItemStack(347,1);
         meta=  item3.getItemMeta();
         meta.setDisplayName(ChatColor.YELLOW + "MIDDAY");
         lore.clear();
         lore.add(ChatColor.translateAlternateColorCodes('&',"&3Only &8"+permiso.rangos.toString()));
         meta.setLore(lore);
         item3.setItemMeta(meta);
         inv.setItem(21, item3);

         ItemStack item4 = new ItemStack(347,1);
         meta=  item4.getItemMeta();
         meta.setDisplayName(ChatColor.DARK_BLUE + "NIGHT");
         lore.clear();
         lore.add(ChatColor.translateAlternateColorCodes('&',"&3Only &8"+permiso.rangos.toString()));
         meta.setLore(lore);
         item4.setItemMeta(meta);
         inv.setItem(23, item4);
            
             p.openInventory(inv);                  
      }
      
   
     /**
      * Reports whether the whole string parses as an int. "-2" and "15" pass, while "1.5",
      * "DAMAGE_ALL", values outside int range and null all fail, because parseInt throws
      * NumberFormatException for each.
      */
     private static boolean isNumeric(String cadena)
  {
		try
		{
			Integer.parseInt(cadena);
			return true;
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}
	}
       
     
}
