package galvovia;

// estados de la partida
public enum EstadoPartida {
      
    //esperando, cuando los jugadores pueden entrar y salir a su ritmo
    ESPERANDO,
    //comenzando, durante la cuenta atrás
    COMENZANDO,
    //jugando, durante el juego.
    JUGANDO,      
   //terminando, a la espera de jugadores para salir 
    TERMINANDO, 
    //desactivada
    DESACTIVADA;             

    
}
