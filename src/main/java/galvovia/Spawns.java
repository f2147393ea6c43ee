/*
 * Holds one spawn point with an occupied flag and the name of the player on it. ocuparSpawn sets
 * only the flag, so the name is stored separately, while liberarSpawn clears both.
 */
package galvovia;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class Spawns {
    Location loc;
    String namePlayer;
    boolean ocupado;

    //constructor
    Spawns(Location loc, boolean ocupado) {
        this.loc = loc;
        this.namePlayer="";
        this.ocupado = ocupado;
    }
    
    public boolean getOcupado(){
        return ocupado;
    }
    
    public void ocuparSpawn(){
        ocupado =true;
    }
    
     public void liberarSpawn(){
        ocupado =false;
        namePlayer="";
    }
     
    public Location getLocationSpawn(){
        return loc;
    }

    public String getNamePlayerInSpawn(){
        return namePlayer;
    }
    
     public void setNamePlayerInSpawn(String namePlayer){
        this.namePlayer=namePlayer;
    }
     
     /**
      * Turns the block directly below the spawn's block position into air. A spawn at y 64.7 has
      * block y 64, so the block at y 63 is cleared.
      */
     public void borrarBloqueSpawn() {   
       
        int x = loc.getBlockX();
        int y = loc.getBlockY();
        int z = loc.getBlockZ();
        World mundo=loc.getWorld();
        Location loc2= new Location(mundo, x, y-1, z);
        Block block = loc2.getBlock();
        block.setType(Material.AIR);
    }
    
}
