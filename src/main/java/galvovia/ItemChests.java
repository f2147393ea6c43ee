/*
 * Plain holder for one chest loot entry: an id, a numeric material id, an amount, an enchant
 * string and its level.
 */
package galvovia;

public class ItemChests {
     public String id_item;
     public int id_mat;
     public int amount;
     public int level;
     public String enchant;
     
    //constructor
    ItemChests(String id_item,int id_mat,int amount,int level, String enchant) { 
        this.id_item = id_item;
        this.id_mat = id_mat;
        this.amount = amount;
        this.enchant = enchant;
        this.level = level;
    }

}
