/*
 * Holds one shop entry: the item to give, the material paid as currency, the price, the amount,
 * and an enchantment name with its level. The constructor sets every field once, and the getters
 * only read them; the two name getters return the material's enum constant name.
 */
package galvovia;

import org.bukkit.Material;

public class Elementos {
     public String elemento;
     public Material item;
     public Material moneda;
     public int precio;
     public int amount;
     public String encantamiento;
     public int level;
     
    //constructor
    Elementos(String elemento, Material item, Material moneda, Integer precio, Integer amount, String encantamiento, int level) { 
        this.elemento = elemento;
        this.item = item;
        // precio and amount arrive as Integer and are unboxed here, so passing null for either
        // throws a NullPointerException during construction.
        this.precio = precio;
        this.amount = amount;
        this.encantamiento = encantamiento;
        this.moneda = moneda;
        this.level=level;
    }
    
    public int getPrice(){
        return precio;       
    }
    
     public int getAmount(){
        return amount;       
    }
    public String getNameItem(){
        return item.name();       
    }
     
    public String getNameMoneda(){
        return moneda.name();       
    }
    
    public Material getMoneda(){
        return moneda;       
    }
    
    public Material getItem(){
        return item;       
    }
    
    public String getEnchant(){
        return encantamiento;       
    }
    
    public int getLevelEnchant(){
        return level;       
    }
    
    
}
