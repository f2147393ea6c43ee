/*
 * Maps a permission type to the ranks that hold it, parsed from a comma-separated string without
 * trimming; a rank counts only on an exact, case-sensitive match.
 */
package galvovia;

import java.util.Arrays;
import java.util.List;

public class Permisos {
    public String type;
    public List<String> rangos;

    Permisos(String type, String ranks) {
      this.rangos = Arrays.asList(ranks.split(","));
      this.type = type;
    } 
    
    public boolean playerTienePermiso(String ranks){ 
      for (String rango : this.rangos) { if(rango == null ? ranks == null : rango.equals(ranks)){ return true; } } 
      return false; 
    }

}
