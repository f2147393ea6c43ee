package eventos;

import java.util.ArrayList;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

import galvovia.Arena;
import galvovia.EstadoPartida;
import galvovia.Jugador;
import galvovia.JugadorRango;
import galvovia.NameTagPrefix;
import galvovia.Rango;
import galvovia.Rangos;
import galvovia.GalvoVia;

//Esta clase gestiona al jugador cuando cambia de mundo: entrada a una arena, salida de una arena y llegada al lobby
public class PlayerEntraEnArena implements Listener {

    private final GalvoVia plugin;
    private int teamsWithPlayer;

    public PlayerEntraEnArena(GalvoVia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJugadorAbandonanArena(PlayerChangedWorldEvent e) {

        Player p = e.getPlayer();
        String arenaName = p.getWorld().getName();
        String worldFrom = e.getFrom().getName();

        // The three cases hang on which world is the destination: an arena destination always
        // returns here, so the leaving branch below runs only when the new world is not an arena.
        if (plugin.getAdminArenas().isWorldArena(arenaName)) { // This check for arenas
            if (plugin.JugadoresEnModalidadIsModoGod(p)) {
                // God-mode spectators are hidden from everyone already in the arena world. They
                // return before registration, so they never count toward the player totals or the
                // countdown.
                for (Player player : Bukkit.getServer().getWorld(plugin.getAdminArenas().getArena(arenaName).getArena()).getPlayers()) {
                    player.hidePlayer(p);
                }
                p.setFlying(true);
                return;
            }

            Arena arena = plugin.getAdminArenas().arenas.get(arenaName);

            // The player is registered in the arena and in both Jugador lists before the count is
            // read, so the count below already includes them.
            arena.addPlayerInArena(p);

            p.sendMessage(ChatColor.GREEN + "You are on the map: " + arena.getArena());

            plugin.getAdminInventario().preInventarioSelectTeam(p);

            Jugador jog = new Jugador(p, plugin);

            arena.jogsEnArena.add(jog);
            arena.jugadoresEnPartida.add(jog);

            p.spigot().setCollidesWithEntities(true);

            // The count is read once and the same value goes into every join message and onto the
            // sign.
            int cantidadActualjugadores = arena.getAmountPlayersInArena();
            int cantidadMaxPlayers = arena.getCantidadMaximaJugadores();

            for (int i = 0; i < arena.jugadoresEnArena.size(); i++) {
                Player players = arena.jugadoresEnArena.get(i);
                players.sendMessage(ChatColor.GOLD + "The warrior " + ChatColor.DARK_AQUA + p.getName() + ChatColor.GOLD + " has joined the war " + ChatColor.translateAlternateColorCodes('&', "" + cantidadActualjugadores + "/" + cantidadMaxPlayers));
            }

            //Actualiza la tabla y el cartel; inicia la cuenta atras cuando se alcanza el minimo de jugadores
            arena.setScoresTablaSpectate();
            arena.updateScoreTabla();
            plugin.getAdminArenas().updateLineCarteles(arena, 2, ChatColor.translateAlternateColorCodes('&', "" + cantidadActualjugadores + "/" + cantidadMaxPlayers), 0);

            // The countdown starts once, as soon as the count reaches the minimum, for example 2
            // of 2; a later join leaves the running countdown alone. Otherwise the arena stays in
            // ESPERANDO.
            if (arena.getAmountPlayersInArena() >= arena.getMinPlayersToStart()) {
                if (arena.getEstadoArena().equals(EstadoPartida.ESPERANDO)) {
                    arena.startCountDownInicio(plugin.timeSpectate);
                }
            } else {
                arena.setEstadoArena(EstadoPartida.ESPERANDO);
            }
            return;

        } else if (plugin.getAdminArenas().isWorldArena(worldFrom)) { //Esta parte es cuando el jugador salga de la arena

            //Jugador en modo god que sale de una arena
            if (plugin.JugadoresEnModalidadIsModoGod(p)) {
                // A god-mode player was never added to the arena lists, so leaving only resets
                // their state, sends them to the main lobby and takes them out of god mode.
                p.setFlying(false);
                p.setHealth(20);
                p.setFoodLevel(20);

                p.setExp(0);
                p.getInventory().clear();
                GalvoVia.quitarArmadura(p); // Removes the armor.
                p.getActivePotionEffects().stream().forEach((effect) -> {
                    p.removePotionEffect(effect.getType());
                });
                p.setFallDistance(0);
                p.setLevel(0);
                p.teleport(plugin.getAdminArenas().locMainLobby);
                plugin.removeModoGodJugadorModalidad(p);
                return;
            }

            Arena arena = plugin.getAdminArenas().arenas.get(worldFrom);

            //Si el jugador que dejo el mundo no forma parte de esta lista entonces se cancela y no se procede nada.
            if (!arena.jugadoresEnArena.contains(p)) {
                return;
            }

            arena.removePlayerInArena(p);

            // The rank string is read while the player is still in jugadoresEnModalidad, since the
            // entry may be removed below before borrarScoreboard uses it.
            String prefixPlayer = plugin.getRangoJugadoresEnModalidad(p);

            p.setHealth(20);
            p.setFoodLevel(20);

            p.setExp(0);
            p.getInventory().clear();
            GalvoVia.quitarArmadura(p); // Removes the armor.
            p.getActivePotionEffects().stream().forEach((effect) -> {
                p.removePotionEffect(effect.getType());
            });
            p.setFallDistance(0);
            p.setLevel(0);
            p.teleport(plugin.getAdminArenas().locMainLobby);
            // The spawn slot is freed only after the player has been reset and teleported away.
            arena.liberarSpawnPlayer(p);

            //Item para seleccionar mapa
            ItemStack item = new ItemStack(Material.BOW);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("§2Select map");
            item.setItemMeta(meta);
            p.getInventory().setItem(0, item);

            p.spigot().setCollidesWithEntities(true);

            /*
            Aqui vamos a controlar los estados del juego.
             */
            EstadoPartida estado = arena.getEstadoArena();

            if (estado.equals(EstadoPartida.COMENZANDO) || estado.equals(EstadoPartida.ESPERANDO)) {

                //LINE VARIABLES
                int cantidadActualJugadores = arena.jugadoresEnArena.size();
                int cantidadMaxPlayers = arena.getCantidadMaximaJugadores();
                int cantiJugadoresInit = arena.getMinPlayersToStart();

                //Si el nro de jugadores que estan en la arena es menor que el minimo para iniciar entonces su estado se cambia a ESPERANDO...
                if (cantidadActualJugadores < cantiJugadoresInit) {
                    arena.setEstadoArena(EstadoPartida.ESPERANDO);
                }

                Location locCartelArena = arena.getCartelAcceso().getLocationCartel();
                plugin.getAdministradorDeCarteles().updateLineCarteles(locCartelArena, 2, ChatColor.translateAlternateColorCodes('&', "" + cantidadActualJugadores + "/" + cantidadMaxPlayers), 0);

                Jugador jog = arena.getJogListaJugadoresJogs(p);

                //Remover al jugador de las listas jugadoresEnPartida y jugadoresFueraDePartida.
                if (arena.jugadoresEnPartida.contains(jog)) {
                    arena.removeJugadorEnPartida(jog);
                }
                if (arena.jugadoresFueraDePartida.contains(jog)) {
                    arena.removeJugadorEnListaJugadoresFueraDePartida(jog);
                }

                //Actualizar scoreboard
                arena.setScoresTablaSpectate();
                arena.updateScoreTabla();
            }
            // This is a separate if, but estado was read before the COMENZANDO block may change
            // the arena state to ESPERANDO, so at most one of the two blocks runs per event.
            if (estado == EstadoPartida.JUGANDO) {
                //Aqui remueve al jugador de cada lista a la que pertenece
                Jugador jog = arena.getJogListaJugadoresJogs(p);

                if (arena.jugadoresEnPartida.contains(jog)) {
                    arena.removeJugadorEnPartida(jog);
                }
                if (arena.jugadoresFueraDePartida.contains(jog)) {
                    arena.removeJugadorEnListaJugadoresFueraDePartida(jog);
                }
                arena.updateScoreTabla();
                // In JUGANDO the sign counts jugadoresEnPartida instead, read after this player
                // was removed from it.
                int cantidadActualJugadores = arena.jugadoresEnPartida.size();
                int cantidadMaxPlayers = arena.getCantidadMaximaJugadores();

                Location locCartelArena = arena.getCartelAcceso().getLocationCartel();
                plugin.getAdministradorDeCarteles().updateLineCarteles(locCartelArena, 2, ChatColor.translateAlternateColorCodes('&', "" + cantidadActualJugadores + "/" + cantidadMaxPlayers), 0);

                // Only players still in the arena world get this message, because the leaving
                // player is already in another world.
                Bukkit.getServer().getWorld(arena.getArena()).getPlayers().forEach((player) -> {
                    player.sendMessage(p.getName() + ChatColor.WHITE + " has left the game");
                });
            }

            //Aqui remueve al jugador de la lista jogsEnArena
            arena.removePlayerListaJugadoresJogs(p);

            // Only during a match: the winner check comes after every list removal, so it sees the
            // arena without the leaving player.
            if (estado == EstadoPartida.JUGANDO) {
                arena.comprobarSiHayGanador();
            }

            /*
            Comprobar la pertenencia del jugador para eliminarlo o no del jugadoresEnModalidad
             */
            if (!plugin.getAdminArenas().getWorldLobby().equals(arenaName)) {
                plugin.removePlayerRangoInModalidad(p); //Aqui remueve el jugador ya que el mundo donde esta el jugador no pertenece a lobby
                return;
            }
             
            borrarScoreboard(p, prefixPlayer);

        }

        //Aqui comprobamos si el nuevo mundo del jugador es el lobby y no viene de una arena, y en base a esto asignamos la Scoreboard
        if (arenaName.equals(plugin.getAdminArenas().getWorldLobby()) && !plugin.getAdminArenas().isWorldArena(worldFrom)) {

            FileConfiguration config = plugin.getArenas();
            FileConfiguration ranks = plugin.getFileRangos();
            // Each coordinate is stored as a string and parsed here. A missing or non-numeric
            // value throws and stops the rest of the handler, so the player gets no reset and no
            // scoreboard.
            Location loc = new Location(Bukkit.getWorld(config.getString("Lobby..Mundo")), Double.valueOf(config.getString("Lobby..x")), Double.valueOf(config.getString("Lobby..y")), Double.valueOf(config.getString("Lobby..z")), Float.valueOf(config.getString("Lobby..yaw")), Float.valueOf(config.getString("Lobby..pitch")));
            p.setFallDistance(0);
            p.setLevel(0);
            p.teleport(loc);
            p.setHealth(20);
            p.setFoodLevel(20);
            p.getInventory().clear();
            GalvoVia.quitarArmadura(p);
            ItemStack item = new ItemStack(Material.BOW);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("§2Select map");
            item.setItemMeta(meta);
            p.getInventory().setItem(0, item);
            p.setGameMode(GameMode.SURVIVAL);
            Sound sound = Sound.PORTAL_TRAVEL;
            int volumen = 10;
            float pitch = 2;
            p.playSound(p.getLocation(), sound, volumen, pitch);

            //Personalizar el Scoreboard
            ScoreboardManager manager = Bukkit.getScoreboardManager();
            Scoreboard board = manager.getNewScoreboard();
            Objective o = board.registerNewObjective("lobby", "dummy");
            o.setDisplaySlot(DisplaySlot.SIDEBAR);
            o.setDisplayName(net.md_5.bungee.api.ChatColor.GOLD + "SKYWARS " + ChatColor.RED + "LEVELS");

            //Crear un Score para cada linea que queramos
            //Para que funcione correctamente hay que ponerlo en orden cada linea
            Score score1 = o.getScore(net.md_5.bungee.api.ChatColor.GREEN + "" + plugin.ipServer);
            Score score2 = o.getScore(net.md_5.bungee.api.ChatColor.YELLOW + "----------------------");
            // A score entry is keyed by its text, so this blank line carries a colour code to stay
            // distinct from the plain "" line below.
            Score score3 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "");

            Score score4;
            Score score5;
            Score score6;
            Score score7;
            Score score8;

            // Stats come from SQL only when it is both enabled and connected, and otherwise from
            // the file-based stats.
            if (plugin.conexionOk && plugin.enableSQL) {
                score4 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Games: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.playerDataSQL.getGames(plugin.getMiConexion(), p.getUniqueId()));
                score5 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Deaths: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.playerDataSQL.getDeaths(plugin.getMiConexion(), p.getUniqueId()));
                score6 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Kills: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.playerDataSQL.getKills(plugin.getMiConexion(), p.getUniqueId()));
                score7 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Wins: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.playerDataSQL.getWins(plugin.getMiConexion(), p.getUniqueId()));
                score8 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Coins: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.playerDataSQL.getCoins(plugin.getMiConexion(), p.getUniqueId()));
            } else {
                score4 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Games: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.getAdminStats().getPartidasPlayer(p));

                score5 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Deaths: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.getAdminStats().getMuertesPlayer(p));

                score6 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Kills: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.getAdminStats().getKillsPlayer(p));

                score7 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Wins: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.getAdminStats().getVictoriasPlayer(p));

                score8 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Coins: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.getAdminStats().getCoinsPlayer(p));
            }
            Score score9 = o.getScore(net.md_5.bungee.api.ChatColor.YELLOW + "________________________");
            Score score10 = o.getScore(net.md_5.bungee.api.ChatColor.GOLD + "Player Name: " + net.md_5.bungee.api.ChatColor.WHITE + p.getName());
            Score score12 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Rank:");
            Score score13 = o.getScore("");

            //Se hacen visible las lineas en la Scoreboard
            score1.setScore(1);
            score2.setScore(2);
            score3.setScore(3);
            score4.setScore(4);
            score5.setScore(5);
            score6.setScore(6);
            score7.setScore(7);
            score8.setScore(8);
            score9.setScore(9);
            score10.setScore(10);
            score12.setScore(12);
            score13.setScore(13);

            // rangoPlayer stays empty if a stored rank name is not among the loaded ranks, and
            // that empty string is what gets stored in jugadoresEnModalidad.
            String rangoPlayer = "";

            //SI EXISTE CONEXION SQL ADAPTAMOS AL JUGADOR SQL
            if (plugin.conexionOk && plugin.enableSQL) {

                if (plugin.playerDataSQL.jugadorTieneRango(plugin.getMiConexion(), p.getName())) {

                    String rangoSQL = plugin.playerDataSQL.getRangoSQL(plugin.getMiConexion(), p.getName());
                    rangoPlayer = rangoSQL;

                    String duration = plugin.playerDataSQL.getDurationRangoSQL(plugin.getMiConexion(), p.getName());
                    String fechaExpiracion = plugin.playerDataSQL.getExpiracionRangoSQL(plugin.getMiConexion(), p.getName());

                    //Aqui evaluamos si la duracion del rango es diferente a infinito (-1)
                    boolean expirado = false;
                    if (!duration.equals("-1")) {

                        //Comparar fechas 
                        Date dateExpiracion = Rangos.ParseFecha(fechaExpiracion);
                        //fechaActual
                        String fechaActual = Rangos.getFechaString();
                        Date fechaActualDate = Rangos.ParseFecha(fechaActual);

                        //Aqui evaluamos si la fecha de ahora es mayor a la fecha de expiracion y si esto asi es 
                        //entonces le decimos mediante un mensaje al usuario que su rango expiro.
                        if (fechaActualDate.after(dateExpiracion) && !(duration.equals("-1"))) {
                            p.sendMessage("Your rank has expired");
                            expirado = true;
                            rangoPlayer = "default";

                            //Borramos la entrada para dejarlo en default
                            plugin.playerDataSQL.DeleteRegistroRango(plugin.getMiConexion(), p.getName());

                            NameTagPrefix.setPrefix(p, Rangos.DEFAULT.getPrefix());

                        }
                    }
                    if (!expirado) {

                        if (plugin.getAdminRangos().rangos.containsKey(rangoSQL)) {

                            Rango rank = plugin.getAdminRangos().rangos.get(rangoSQL);

                            // In the SQL path a rank name that is not loaded gets no rank line, no
                            // prefix and no welcome message.
                            Score score11 = o.getScore(ChatColor.translateAlternateColorCodes('&', rank.getNameTag()));
                            score11.setScore(11);

                            p.setScoreboard(board);
                            NameTagPrefix.setPrefix(p, rank.getNameTag());
                            p.sendMessage(net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', "&fWellcome " + rank.getNameTag() + " " + p.getName()));

                        }
                    }
                } else {

                    //Se asigna el rango por defecto porque el jugador no tiene rango
                    Score score11 = o.getScore(net.md_5.bungee.api.ChatColor.GRAY + "MEMBER");
                    score11.setScore(11);
                    p.setScoreboard(board);
                    NameTagPrefix.setPrefix(p, Rangos.DEFAULT.getPrefix());
                    rangoPlayer = "default";
                }

            } else {

                // The file ranks are keyed by player name under "Ranks.<name>", with the fields
                // rank, end and duration.
                if (ranks.contains("Ranks." + p.getName())) {

                    if (plugin.getAdminRangos().rangos.containsKey(ranks.getString("Ranks." + p.getName() + ".rank"))) {

                        Rango rank = plugin.getAdminRangos().rangos.get(ranks.getString("Ranks." + p.getName() + ".rank"));
                        rangoPlayer = rank.getNameRango();
                        String fechaExpir = ranks.getString("Ranks." + p.getName() + ".end");
                        String duration = ranks.getString("Ranks." + p.getName() + ".duration");

                        //Aqui evaluamos si la duracion del rango es diferente a infinito (-1)
                        boolean expirado = false;
                        if (!duration.equals("-1")) {

                            //Comparar fechas 
                            Date dateExpiracion = Rangos.ParseFecha(fechaExpir);
                            //fechaActual
                            String fechaActual = Rangos.getFechaString();
                            Date fechaActualDate = Rangos.ParseFecha(fechaActual);

                            //Aqui evaluamos si la fecha de ahora es mayor a la fecha de expiracion y si esto asi es 
                            //entonces le decimos mediante un mensaje al usuario que su rango expiro.
                            if (fechaActualDate.after(dateExpiracion) && !(duration.equals("-1"))) {
                                p.sendMessage("Your rank has expired");
                                expirado = true;
                                rangoPlayer = "default";

                                //Borramos la entrada del rango del jugador
                                ranks.set("Ranks." + p.getName(), null);

                                //Guardar directamente la informacion del Rango en el File
                                plugin.saveRangos();

                                //Usamos el prefijo del rango default
                                NameTagPrefix.setPrefix(p, Rangos.DEFAULT.getPrefix());

                            }
                        }
                        if (!expirado) {

                            Score score11 = o.getScore(net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', rank.getNameTag()));
                            score11.setScore(11);
                            p.setScoreboard(board);
                            NameTagPrefix.setPrefix(p, rank.getNameTag());
                            p.sendMessage(net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', "&fWellcome " + rank.getNameTag() + " " + p.getName()));
                        }
                    }
                } else {
                    //Se asigna el rango por defecto porque el jugador no tiene rango
                    Score score11 = o.getScore(net.md_5.bungee.api.ChatColor.GRAY + "MEMBER");
                    score11.setScore(11);
                    p.setScoreboard(board);
                    NameTagPrefix.setPrefix(p, Rangos.DEFAULT.getPrefix());

                    rangoPlayer = "default";
                }
            }

            //Se añade el jugador con su rango a jugadoresEnModalidad
            plugin.addPlayerRangoInModalidad(p, rangoPlayer);

            //Los jugadores desconectados se recogen en una lista aparte y se quitan al final; a los del lobby se les asigna su equipo con el prefijo del rango
            ArrayList<JugadorRango> jogsDesconectados = new ArrayList<>();
            // Disconnected entries are collected and removed after the loop, because removing
            // inside a for-each on a standard collection throws ConcurrentModificationException.
            for (JugadorRango jogRang : plugin.jugadoresEnModalidad) {

                if (!jogRang.jugador.isOnline()) {
                    jogsDesconectados.add(jogRang);
                } else if (!jogRang.jugador.getWorld().getName().equals(plugin.getAdminArenas().getWorldLobby())) {

                } else {
                    // The board was just created, so a team already exists only when the same
                    // player name appears twice in jugadoresEnModalidad.
                    Team team = board.getTeam(jogRang.jugador.getName());

                    if (team == null) {
                        team = board.registerNewTeam(jogRang.jugador.getName());
                    }
                    team.setPrefix(jogRang.rango);
                    team.addEntry(jogRang.jugador.getName());
                }
            }
            // Disconnected players are purged from the shared list every time a lobby board is
            // built.
            plugin.jugadoresEnModalidad.removeAll(jogsDesconectados);

            // This is set again after the team loop so the board shown includes the teams.
            p.setScoreboard(board);
        }

    }

    //Este metodo crea la Scoreboard del lobby para el jugador y quita de jugadoresEnModalidad a los jugadores desconectados
    public void borrarScoreboard(Player p, String prefixPlayer) {

        //Personalizar el Scoreboard
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard board = manager.getNewScoreboard();
        Objective o = board.registerNewObjective("lobby", "dummy");
        o.setDisplaySlot(DisplaySlot.SIDEBAR);
        o.setDisplayName(net.md_5.bungee.api.ChatColor.GOLD + "NEXUS REALM");

        //Crear un Score para cada linea que queramos
        //Para que funcione correctamente hay que ponerlo en orden cada linea
        Score score1 = o.getScore(net.md_5.bungee.api.ChatColor.GREEN + "" + plugin.ipServer);
        Score score2 = o.getScore(net.md_5.bungee.api.ChatColor.YELLOW + "----------------------");
        Score score3 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "");

        Score score4;
        Score score5;
        Score score6;
        Score score7;

        if (plugin.conexionOk && plugin.enableSQL) {
            score4 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Games: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.playerDataSQL.getGames(plugin.getMiConexion(), p.getUniqueId()));
            score5 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Deaths: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.playerDataSQL.getDeaths(plugin.getMiConexion(), p.getUniqueId()));
            score6 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Kills: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.playerDataSQL.getKills(plugin.getMiConexion(), p.getUniqueId()));
            score7 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Wins: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.playerDataSQL.getWins(plugin.getMiConexion(), p.getUniqueId()));
        } else {
            score4 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Games: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.getAdminStats().getPartidasPlayer(p));
            score5 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Deaths: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.getAdminStats().getMuertesPlayer(p));
            score6 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Kills: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.getAdminStats().getKillsPlayer(p));
            score7 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Wins: " + net.md_5.bungee.api.ChatColor.GRAY + plugin.getAdminStats().getVictoriasPlayer(p));
        }
        Score score9 = o.getScore(net.md_5.bungee.api.ChatColor.YELLOW + "________________________");
        Score score10 = o.getScore(net.md_5.bungee.api.ChatColor.GOLD + "Player Name: " + net.md_5.bungee.api.ChatColor.WHITE + p.getName());
        Score score12 = o.getScore(net.md_5.bungee.api.ChatColor.DARK_AQUA + "Rank:");
        Score score13 = o.getScore("");

        //Se hacen visible las lineas en la Scoreboard
        score1.setScore(1);
        score2.setScore(2);
        score3.setScore(3);
        score4.setScore(4);
        score5.setScore(5);
        score6.setScore(6);
        score7.setScore(7);
        score9.setScore(9);
        score10.setScore(10);
        // The layout is the arrival board's: 13 blank, 12 "Rank:", 11 rank name, 10 player name,
        // 9 separator, then stats 7 down to 4, here with no coins line.
        score12.setScore(12);
        score13.setScore(13);

        Score score11;

        // Any prefix of two characters or fewer shows as MEMBER. For example, a bare colour code
        // such as "&7" has length 2 and falls through to MEMBER.
        if (prefixPlayer.length() > 2) {
            score11 = o.getScore(net.md_5.bungee.api.ChatColor.WHITE + "" + prefixPlayer);
        } else {

            score11 = o.getScore(net.md_5.bungee.api.ChatColor.GRAY + "MEMBER");
        }

        //Se hacen visible las lineas en la Scoreboard
        score11.setScore(11);

        p.setScoreboard(board);

        //Los jugadores desconectados se recogen en una lista aparte y se quitan al final; a los del lobby se les asigna su equipo con el prefijo del rango
        ArrayList<JugadorRango> jogsDesconectados = new ArrayList<>();
        for (JugadorRango jogRang : plugin.jugadoresEnModalidad) {

            if (!jogRang.jugador.isOnline()) {
                jogsDesconectados.add(jogRang);
            } else if (!jogRang.jugador.getWorld().getName().equals(plugin.getAdminArenas().getWorldLobby())) {

            } else {
                Team team = board.getTeam(jogRang.jugador.getName());

                if (team == null) {
                    team = board.registerNewTeam(jogRang.jugador.getName());
                }
                team.setPrefix(jogRang.rango);
                team.addEntry(jogRang.jugador.getName());
            }
        }

        //Aqui remuevo la lista de jugadores que estan desconectados usando el removeAll;
        plugin.jugadoresEnModalidad.removeAll(jogsDesconectados);
        // The teams were added to the same board object that was already set above.
        p.setScoreboard(board);
    }
}
