/*
 * Lists each rank with its chat prefix written in & color codes, plus static helpers for rank keys
 * and dates. Two lookups convert between a displayed tag and the lowercase key used in
 * configuration files, and both return null for ranks they do not cover. All the date helpers
 * share the dd/MM/yyyy pattern, so their output can be read back by ParseFecha.
 */
package galvovia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.bukkit.ChatColor;

public enum Rangos {
    //Declaro los rangos con su prefijo
    
    DEFAULT("&7"), //Jugador con default tag
    VIP("&a[VIP]&f"), //Jugador con VIP tag
    VIP_PLUS("&a[VIP&6+&a]&f"),
    MVP("&b[MVP]&f"),
    MVP_PLUS("&b[MVP&c+&b]&f"),
    MVP_PLUS_PLUS("&6[MVP&c++&6]&f"),
    YOUTUBE("&0[&fYOU&cTUBE&0]&f"),
    BUILD_TEAM("&3[BUILD TEAM]&f:"),
    JR_HELPER("&9[JR HELPER]&f"),
    HELPER("&9[HELPER]&f"),
    MOD("&5[MOD]&f"),
    ADMIN("&2[ADMIN]&f"),
    OWNER("&c[OWNER]&f");// Jugador con OWNER tag
    
    //Declaro una variable con el prefijo del rango.
    private final String prefix;
    
    private Rangos(String prefix) {
        this.prefix = prefix;
    }
     
     //Creo el método para obtener el prefijo del rango actual.
    public String getPrefix() {
        return this.prefix;
    }
    
    public static Date getDateActual(){
    return new Date();
    }
    
    /**
     * Returns the date moved by dias days, formatted as dd/MM/yyyy. Calendar carries the change
     * across month and year ends, so a late-December day plus 3 lands in January of the next year.
     */
    public static String sumarRestarDiasFecha(Date fecha,int dias){
     Calendar calendar = Calendar.getInstance();
     calendar.setTime(fecha); // Configuramos la fecha que se recibe
     calendar.add(Calendar.DAY_OF_YEAR, dias);  // numero de días a añadir, o restar en caso de días<0
     SimpleDateFormat objSDF = new SimpleDateFormat("dd/MM/yyyy");
      return objSDF.format(calendar.getTime());
}
    
     /**
      * stripColor removes only § codes, so the tag must already be translated. The translated
      * VIP_PLUS prefix strips to "[VIP+]" and maps to "vipplus", while a raw & prefix keeps its
      * codes and returns null.
      */
     public static String getStringRangosEnFormaFilesConfiguration(String rango){  
         
         if(ChatColor.stripColor(rango).equals("[OWNER]")){
         return "owner";
         }
         else if(ChatColor.stripColor(rango).equals("[VIP]")){
         return "vip";
         }
         
          else if(ChatColor.stripColor(rango).equals("[VIP+]")){
         return "vipplus";
         }
         else if(ChatColor.stripColor(rango).equals("[MVP]")){
         return "mvp";
         } 
         else if(ChatColor.stripColor(rango).equals("[MVP+]")){
         return "mvpplus";
         }
         else if(ChatColor.stripColor(rango).equals("[YOUTUBE]")){
         return "youtube";
         }
         else if(ChatColor.stripColor(rango).equals("[HELPER]")){
         return "helper";
         }
         else if(ChatColor.stripColor(rango).equals("[MOD]")){
         return "mod";
         }
         else if(ChatColor.stripColor(rango).equals("[ADMIN]")){
         return "admin";
         }
         else{
         // Any other tag ends here, including those of DEFAULT, MVP_PLUS_PLUS, BUILD_TEAM and
         // JR_HELPER.
         return null;
         }

    }
     
      /**
       * Reverse of the lookup above: turns a file key back into the rank's untranslated & prefix,
       * or null for an unknown key.
       */
      public static String getStringRangoDeFilesConfiguration(String rangoFile){  
         
         switch (rangoFile) {
             case "owner":
                 return OWNER.getPrefix();
             case "vip":
                 return VIP.getPrefix();
             case "vipplus":
                 return VIP_PLUS.getPrefix();
             case "mvp":
                 return MVP.getPrefix();
             case "mvpplus":
                 return MVP_PLUS.getPrefix();
             case "youtube":
                 return YOUTUBE.getPrefix();
             case "helper":
                 return HELPER.getPrefix();
             case "admin":
                 return ADMIN.getPrefix();
             case "mod":
                 return MOD.getPrefix();
             default:
                 return null;
         }

    }

    /**
     * Parses dd/MM/yyyy text. If parsing fails, it prints the exception and returns null, so
     * callers must check for null.
     */
    public static Date ParseFecha(String fecha)
    {
    SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
    Date fechaDate = null;
    try {
       fechaDate = formato.parse(fecha);
    }
    catch (ParseException ex)
    {
        System.out.println(ex);
    }
    return fechaDate;
    }

    /**
     * Today's date in the same pattern that ParseFecha reads.
     */
    public static String getFechaString(){
    SimpleDateFormat objSDF = new SimpleDateFormat("dd/MM/yyyy");
    return objSDF.format(new Date());
    }
  
    
     

    
}
