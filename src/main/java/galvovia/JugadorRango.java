package galvovia;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Server-wide rank data for a player: rank prefix, coins, mute state and the name of the last
 * player who messaged them.
 */
public class JugadorRango  {
    public Player jugador;
    public String rango;
    public String modoGod;
    public String ultimoPlayerMeEnvioMsg;
    public boolean modoEscucha;
    public int coins;
    private boolean mute;
    private final GalvoVia plugin;
    
    Integer cd;
    
    public JugadorRango(Player jugador,String rango, String modoGod,GalvoVia plugin,int coins) {
      this.jugador = jugador;
      this.rango=rango;
      this.modoGod=modoGod;
      ultimoPlayerMeEnvioMsg="";
      mute=false;
      modoEscucha=false;
      this.plugin=plugin;
      this.coins=coins;
    }
    
    public void setUltimoPlayerMeEnvioMsg(String namePlayer){
    
    ultimoPlayerMeEnvioMsg=namePlayer;
    }
    
    public String getUltimoPlayerMeEnvioMsg(){
    
    return ultimoPlayerMeEnvioMsg;
    }
    
    public void setOnModoEscuchaPlayer(){
    modoEscucha = true;
    
    }
    
    public void setOffModoEscuchaPlayer(){
    modoEscucha = false;
    
    }
    
    public boolean getModoEscuchaPlayer(){
    return modoEscucha;
    
    }
    
     public void setCoins(int coins){
        this.coins = coins;
    }
     
       public void increaseCoins(int coins){
        this.coins += coins;
    }
       
        /**
         * There is no lower bound here, so the balance can go negative.
         */
        public void decreaseCoins(int coins){
        this.coins -= coins;
    }
     
     public int getCoins(){
        return coins;
    }
     
     /**
      * The unit scales time to seconds, so 2 "m" gives 120. Any unit other than "s", "m" or "h"
      * throws before the player is muted.
      */
     public void mutePlayer(Integer time,String unidadTime){
     int timeMute;
     switch(unidadTime){
               case "s":timeMute = time;break;
               case "m":timeMute = time*60;break;
               case "h":timeMute =time*3600;break;
               default:throw new IllegalArgumentException("Unknown time unit " + unidadTime);
      }
     this.mute = true;
      doCountDownMute(timeMute);   
    }
     
      public void unmutePlayer(){
       mute = false;
    }
     
     public boolean isMute(){
        return  mute;
    }
     
      /**
       * Runs every 20 ticks down to 0 and then clears mute. If the player is unmuted the chain
       * stops, and if they go offline it stops with mute still set. A newer mute sets cd anew, so
       * an older chain, finding cd changed, stops too.
       */
      public void doCountDownMute(Integer time) {
        cd= time; 
        
        if (cd > 0) {
            cd = cd - 1;
            Integer restante = cd;
            new BukkitRunnable() {
                @Override
                public void run() {
                 if (mute && jugador.isOnline() && restante.equals(cd)){
                    doCountDownMute(cd); 
                 }
                }
            }.runTaskLater(plugin, 20L);
        }
        
        else{
        //unmute tiempo gastado
        mute=false;
        }
    }
}
