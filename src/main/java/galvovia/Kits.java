/*
 * Holds one kit: a material id, an amount, an enchant string with its level, a display name and
 * surname, and the ranks allowed to take it. The ranks string is split on commas without trimming,
 * so "vip, mvp" yields " mvp" with a leading space.
 */
package galvovia;

import java.util.Arrays;
import java.util.List;

public class Kits {
     public String id;
     public String ide;
     public int id_mat;
     public int amount;
     public int level;
     public String enchant;
     public String name;
     public String surname;
     public List<String> rangos;
     
    Kits(String id, Integer id_mat, Integer amount, String enchant, Integer level,String ranks, String name, String surname) { 
        this.id = id;
        this.id_mat = id_mat;
        this.amount = amount;
        this.enchant = enchant;
        this.level = level;
        // Arrays.asList returns a fixed-size list, so adding or removing ranks later throws
        // UnsupportedOperationException.
        this.rangos = Arrays.asList(ranks.split(","));
        this.name = name; 
        this.surname = surname;
    }
    
    /**
     * Returns this kit's own value whatever id is passed, as do the other id-taking getters below.
     */
    public int getId_Mat(String id){  
      return this.id_mat;  
    } 
    
    
    public int getLevelKit(String id){  
      return this.level;  
    } 
    
   
    
   
    public int getAmountKit(String id){  
      return this.amount;  
    }
    
    
     public String getEnchantKit(String id){  
      return this.enchant;  
    }  
     
     public String getName(String id){  
      return this.name;  
    }
     
    public String getSurname(String id){  
      return this.surname;  
    }
    
    /**
     * Exact, case-sensitive match against the rank list. split never produces null entries, so a
     * null rank always returns false.
     */
    public boolean playerPermissionGetKit(String ranks){ 
      for (String rango : this.rangos) { if(rango == null ? ranks == null : rango.equals(ranks)){ return true; } } 
      return false; 
    } 
    
      public String getRangosKit(String id){  
      return this.rangos.toString();  
    }
}
