/*
 * Holds one chest content set: its id and the item ids split from a comma-separated string such as
 * "1,4,7".
 */
package galvovia;

import java.util.Arrays;
import java.util.List;

public class ContenidoCofre {
    
    String idContenido;
    public List<String> id_itemChest;

    ContenidoCofre(String id_contenido, String id_itemChest) {
        this.idContenido = id_contenido;
        this.id_itemChest = Arrays.asList(id_itemChest.split(","));
    }
    
}
