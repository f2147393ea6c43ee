/*
 * Pairs a rank name with its tag; the constructor sets both and afterwards they are only read.
 */
package galvovia;

public class Rango {
    
    Rango(String nameRango, String nameTag) { 
    this.nameRango = nameRango; 
    this.nameTag = nameTag; 
  } 

  private String nameRango; 
  private String nameTag; 

  public String getNameRango(){ 
    return nameRango;
  } 

  public String getNameTag(){
    return nameTag; 
  } 
}
