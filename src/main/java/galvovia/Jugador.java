/*
 * Tracks one player's match state: kill, death, match and win counters, coins, two votes, the
 * chosen kit, the last player who damaged them and a recent-kill flag. Everything lives in memory
 * only; the counters start at zero and both votes start as "NEUTRO" until the player votes.
 * doCountDownParty runs a once-per-second chat countdown through the scheduler and shares the cd
 * field with displayCount.
 */
package galvovia;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Jugador  {
    public Player jugador;
    public String rango;
    public String nombreJog;
    
    private int kills = 0;
    private int deaths =0;
    private int partidas =0;
    private int partidasGanadas =0;
    private String votoPartida;
    private String votoTime;
    private int coins=0;
    private boolean asesinadoReciente;
    private GalvoVia plugin;
    private Player lastDamager;
    private Kits kit;
    
     /**
      * Seconds left in the running countdown. displayCount prints this value, so it must be set
      * before each display.
      */
     int cd;
     
    public Jugador(Player jugador,GalvoVia plugin) {

      this.jugador = jugador;
      this.plugin = plugin;
      nombreJog=jugador.getName();
      votoPartida="NEUTRO";
      votoTime="NEUTRO";


    }
    
    public void increaseKills(){
        kills+=1;
    }
    
     public void increasePartidas(){
        partidas+=1;
    }
     
     public void increasePartidasGanadas(){
        partidasGanadas+=1;
    }
    
    public void increaseMuertes(){
        deaths+=1;
    }
    
    public void increaseCoins(int coins){
        this.coins += coins;
    }
    
     public int getCoins(){
        return coins;
    }
     
     public boolean isAsesinadoReciente(){
        return  asesinadoReciente;
    }
     
     public void setAsesinadoReciente(boolean asesinadoReciente){
        this.asesinadoReciente=asesinadoReciente;

    }
    
    public String getNombreJugador(){
    return  nombreJog;
    
    }
    
    public void setRangoJugador(String rango){
        this.rango=rango;
    
    }
    
     public String getRangoJugador(){
    return  rango;
    
    }
    
     public void setPlayerDamager(Player p){
        lastDamager=p;
    
    }
     
     public Player getPlayerDamager(){
    return  lastDamager;
    
    }
     
     public Player getPlayerJugador(){
    return  jugador;
    
    }
     
     public void setKit(Kits kit){
        this.kit=kit;
    
    }
     
      public Kits getKit(){
    return  kit;
    
    }

    
     /**
      * Shows the remaining seconds, then reschedules itself with one second less until reaching 0,
      * which sends the return message. For time 3 the player sees 3, 2 and 1, then the return
      * message three seconds after the call. A time of 0 or less sends the return message at once.
      */
     public void doCountDownParty(int time) {
        cd= time; 
      
        if (cd > 0) {
           // Displaying before the decrement makes the first message show the full time rather
           // than one second less.
           displayCount();
            cd = cd - 1;
            // The next step runs 20 ticks later, which is one second at the normal tick rate, and
            // passes on the decremented cd.
            new BukkitRunnable() {
                @Override
                public void run() {
                  
                    doCountDownParty(cd);
                }
            }.runTaskLater(plugin, 20L);
        }
        else {
            jugador.sendMessage(ChatColor.YELLOW + "you have returned to the game");
        }
    }
    
     public int getPartidasWinner(){
    return  partidasGanadas;
    
    }
    
    public int getKills(){
        return kills;
    }
    
    public int getMuertes(){
        return deaths;
    }
    
    public String getVotoPlayer(){
     return votoPartida;
    }
    
    public void setVotoPlayer(String votoPartida){
     this.votoPartida=votoPartida;
    }
    
    public String getVotoTimePlayer(){
     return votoTime;
    }
    
    public void setVotoTimePlayer(String votoTimePlayer){
     this.votoTime=votoTimePlayer;
    }
  
    public void displayCount() {
        jugador.sendMessage(ChatColor.GREEN + "you return to the game in " + cd + " s");

    }
    
    
}
