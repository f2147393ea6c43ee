/*
 * Sends the tab-list header and footer through the v1_8_R3 server classes, then sets the player's
 * list name. It builds an empty header-footer packet, writes the two texts into its fields a and b
 * by reflection, and sends it. It then sets the list name and sends the same packet again.
 */
package galvovia;

import java.lang.reflect.Field;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TabList1_8_8 implements TabList{
    
    @Override
public void sendTabList(Player p,String rango,String cabecera ,  String pie) {
  
  PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter();
  
  try
  {
    // cabecera y pie son campos privados del paquete
    Field headerField = packet.getClass().getDeclaredField("a");
    headerField.setAccessible(true);
    
    Field footerField = packet.getClass().getDeclaredField("b");
    footerField.setAccessible(true); 
    
    headerField.set(packet, new ChatComponentText(cabecera));
    footerField.set(packet, new ChatComponentText(pie));     
    ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
    // update nicknames:
    String nombrePlayer=ChatColor.stripColor(p.getName());
    // The rank goes before the name exactly as passed, with no & translation, while any color
    // codes in the name itself are stripped first.
    p.setPlayerListName(rango + nombrePlayer);
    ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
    

  }
  catch (NoSuchFieldException | IllegalAccessException e)
  {
    // Every field lookup and write comes before the first send, so if either field is missing or
    // cannot be set, the stack trace is printed and nothing is sent or renamed.
    e.printStackTrace();
  }
}
}
