/*
 * Runs one Skywars match in the world named by arena: it tracks joined players, spawn slots and
 * chests, draws a sidebar scoreboard, tallies votes, and saves stats and rankings when the match
 * ends. The estado field is the shared switch that drives everything. startCountDownInicio sets
 * COMENZANDO and starts doCountDownParty, which ticks once a second and, at zero, calls
 * startParty. That sets JUGANDO and, in levels mode, starts ContadorLevels, which removes one
 * layer of blocks each time its countdown ends. When comprobarSiHayGanador finds one player left,
 * terminandoPartida saves the results and reuses doCountDownParty for a 10-second return countdown
 * that ends in finishedParty, which rebuilds the world and goes back to ESPERANDO.
 */
package galvovia;

import com.connorlinfoot.titleapi.TitleAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Arena {

	/**
	 * Bukkit players who joined, alive or not; used for the scoreboard, titles, kits and
	 * isArenaFull, and replaced by an empty list in finishedParty.
	 */
	public ArrayList<Player> jugadoresEnArena;
	/**
	 * Jugador records looked up by player name to get the rank prefix, the kit and the winner's
	 * stats.
	 */
	public ArrayList<Jugador> jogsEnArena;
	/**
	 * Players still alive; comprobarSiHayGanador ends the match when exactly one is left.
	 */
	public ArrayList<Jugador> jugadoresEnPartida;
	public ArrayList<Jugador> jugadoresFueraDePartida;
	/**
	 * Spawn slots in insertion order; their count is what getCantidadMaximaJugadores returns.
	 */
	public ArrayList<Spawns> spawnsPlayers;
	/**
	 * Chest locations whose contents startParty fills according to tipoPartida.
	 */
	public ArrayList<Location> locationsChests;
	
	/**
	 * Read only by isArenaFull; getCantidadMaximaJugadores counts spawns and does not read this
	 * field.
	 */
	public int cantidadMaximaJugadores;
	
	/**
	 * Index into level, timeLevel and openTimeLevel; startParty resets it to 0 and
	 * borrarBlocksLevels adds one after each layer is removed.
	 */
	public int levelActual;
	
	/**
	 * Where teleportPlayerDied sends a player; reloadArena moves it onto the rebuilt world, so it
	 * must be set before a reload.
	 */
	public Location locReaparecer;

	/**
	 * Top Y of each level's layer, indexed by levelActual; high is how many blocks down are
	 * cleared, and the corners bound the x/z box.
	 */
	public ArrayList<Integer> level;
	public int high;
	public int corner1x;
	public int corner1z;
	public int corner2x;
	public int corner2z;
	
	public String displayTabla = "SKYWARS LEVELS";
	public String[][] scoresTablasTeams;
	/**
	 * "OP" or "NOP" from contarVotos, passed to every chest when it is filled.
	 */
	public String tipoPartida;
	/**
	 * "NIGHT" or "MIDDAY" from contarVotosTime; it picks the world time in startParty.
	 */
	public String timePartida;
	
	public int time = 10;

	/**
	 * Both countdowns check this on every tick, so a state change stops the countdown that does
	 * not match.
	 */
	private EstadoPartida estado;
	private CartelAcceso cartel;
	
	private boolean isLevels;
	
	private int minplayerstart;

	/**
	 * Set true when the start countdown begins, and false once the first level countdown has run
	 * more than 5 seconds.
	 */
	public boolean primeraCaida;
	
	private GalvoVia plugin;
	
	public String arena;
	
	/**
	 * "CLOSED" or "OPEN", shown on the scoreboard; it must be set before setScoresTablaPartida
	 * runs in levels mode, which startParty does.
	 */
	public String EstadoNextLevel;	
	
	/**
	 * Countdown seconds for each level; openTimeLevel holds, for each level, the remaining seconds
	 * below which the next level shows as OPEN.
	 */
	ArrayList<Integer> timeLevel;
	ArrayList<Integer> openTimeLevel;
	
	/**
	 * Row 0 holds each sidebar line's text and row 1 its score as a string; the sidebar sorts by
	 * score, highest first, so the row with the largest number is shown on top.
	 */
	private final String[][] scores;

	/**
	 * Number of rows of scores the current layout uses: 11 during a match, 9 for spectators.
	 */
	private int tamTabla;

	/**
	 * A single board shared by every player in the arena world; updateScoreTabla assigns it.
	 */
	private final Scoreboard board;

	private final Objective objective;
	  
	public Player playerWinner;
	
	/**
	 * Seconds left in the start or return countdown; cd2 is the same for the level countdown. The
	 * display methods and the scoreboard read both.
	 */
	Integer cd;
	Integer cd2;
	
	
	/**
	 * The world named arena must already be loaded, because setPVP is called on it directly; PvP
	 * stays off while players wait.
	 */
	Arena(String arena, GalvoVia plugin) {
		this.arena=arena;
		
		this.jugadoresEnArena=new ArrayList<Player>();
		this.jugadoresFueraDePartida=new ArrayList<Jugador>();
		this.jugadoresEnPartida=new ArrayList<Jugador>();
		this.jogsEnArena=new ArrayList<Jugador>();
		this.spawnsPlayers=new ArrayList<Spawns>();
		this.openTimeLevel = new ArrayList<Integer>();
		this.timeLevel = new ArrayList<Integer>();
		this.level=new ArrayList<Integer>();
		this.locationsChests =new ArrayList<Location>();
	
		
		this.estado=EstadoPartida.ESPERANDO;
		
		this.plugin=plugin;
		
		Bukkit.getServer().getWorld(this.arena).setPVP(false);
		
		this.cantidadMaximaJugadores = 0;

		this.scores = new String[2][16];

		ScoreboardManager manager = Bukkit.getScoreboardManager();

		this.board = manager.getNewScoreboard();

		this.objective = board.registerNewObjective("game", "dummy");

		this.objective.setDisplaySlot(DisplaySlot.SIDEBAR);

		this.objective.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "" + displayTabla);
		
		
		
		

	}


	/**
	 * Bukkit keys a score by its text, so every line shown before is reset first; otherwise an old
	 * line such as "3/8" would stay next to the new "2/8".
	 */
	public void setScoresTablaPartida() {

		for (int y = 0; y < 16; y++) {
			if (scores[0][y] != null) {
				board.resetScores(scores[0][y]);
			}
		}

		// Texts that are equal are one score entry. The blank lines all share "" and keep the
		// score set last; without levels, row 9 sets "" to 1, so only one blank line shows.
		scores[0][0] = "_____________________";
		scores[0][1] = "";
		scores[0][2] = ChatColor.GREEN + "MAP";
		scores[0][3] = ChatColor.GOLD + "" + ChatColor.BOLD + "" + arena;
		scores[0][4] = "";
		scores[0][5] = ChatColor.AQUA + "Players";
		// Counts only the players still alive against the number of spawns.
		scores[0][6] = jugadoresEnPartida.size() + "/" + getCantidadMaximaJugadores();

		if (isLevels) {
			// cd2 is the remaining level countdown, refreshed each second by displayCountLevels.
			scores[0][7] = ChatColor.GREEN + "" + ChatColor.BOLD + "The next level in: " + ChatColor.RED + cd2;
			scores[0][8] = ChatColor.GREEN + "" + ChatColor.AQUA + "LEVEL : " + ChatColor.GOLD + levelActual;
			if (EstadoNextLevel.equals("CLOSED")) {
				scores[0][9] = ChatColor.YELLOW + "NEXT LEVEL: " + ChatColor.RED + "" + EstadoNextLevel + "";
			} else {
				scores[0][9] = ChatColor.YELLOW + "NEXT LEVEL: " + ChatColor.GREEN + "" + EstadoNextLevel + "";
			}
		} else {
			scores[0][7] = "";
			scores[0][8] = "";
			scores[0][9] = "";
		}
		scores[0][10] = ChatColor.GOLD + "" + plugin.ipServer;

		// Scores 10 down to 0 put row 0 at the top and row 10 at the bottom.
		scores[1][0] = "10";
		scores[1][1] = "9";
		scores[1][2] = "8";
		scores[1][3] = "7";
		scores[1][4] = "6";
		scores[1][5] = "5";
		scores[1][6] = "4";
		scores[1][7] = "3";
		scores[1][8] = "2";
		scores[1][9] = "1";
		scores[1][10] = "0";

		tamTabla = 11;

		if (isLevels) {
			objective.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "SKYWARS" + ChatColor.RED + ChatColor.BOLD
					+ " LEVELS ");
		} else {
			objective.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "SKYWARS");
		}

		for (int y = 0; y < tamTabla; y++) {
			String currentCell = scores[0][y];

			Score score = objective.getScore(currentCell);
			// Each stored string is parsed back into the score number, for example "10" for the
			// top line.
			score.setScore(Integer.valueOf(scores[1][y]));
		}
	}

	/**
	 * Same layout as the match board, but with 9 rows, scores 8 to 0, and a count of every joined
	 * player instead of only those alive.
	 */
	public void setScoresTablaSpectate() {

		for (int y = 0; y < 16; y++) {
			if (scores[0][y] != null) {
				board.resetScores(scores[0][y]);
			}
		}

		scores[0][0] = "_____________________";
		scores[0][1] = "";
		scores[0][2] = ChatColor.GREEN + "MAP";
		scores[0][3] = ChatColor.GOLD + "" + ChatColor.BOLD + "" + arena;
		scores[0][4] = "";
		scores[0][5] = ChatColor.AQUA + "Players";
		scores[0][6] = jugadoresEnArena.size() + "/" + getCantidadMaximaJugadores();
		scores[0][7] = "---------------------";
		scores[0][8] = ChatColor.GOLD + "" + plugin.ipServer;

		scores[1][0] = "8";
		scores[1][1] = "7";
		scores[1][2] = "6";
		scores[1][3] = "5";
		scores[1][4] = "4";
		scores[1][5] = "3";
		scores[1][6] = "2";
		scores[1][7] = "1";
		scores[1][8] = "0";

		tamTabla = 9;

		if (isLevels) {
			objective.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "SKYWARS" + ChatColor.RED + ChatColor.BOLD
					+ " LEVELS ");
		} else {
			objective.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "SKYWARS");
		}

		for (int y = 0; y < tamTabla; y++) {
			String currentCell = scores[0][y];

			Score score = objective.getScore(currentCell);
			score.setScore(Integer.valueOf(scores[1][y]));
		}
	}


	public void updateScoreTabla() {
		// Only players who are still in the arena world get the board; those who have already left
		// are not changed.
		for (Player p : jugadoresEnArena) {
			if (p.getWorld().getName().equals(getArena())) {
				p.setScoreboard(board);
			}
		}
	}





	/**
	 * A new spawn starts free.
	 */
	public void addSpawnPlayer(Location spawnLoc) {
		Spawns spawn = new Spawns(spawnLoc, false);
		spawnsPlayers.add(spawn);
	}

	/**
	 * Frees every spawn whose recorded name matches the player, so getPrimerSpawnLibre can hand it
	 * out again.
	 */
	public void liberarSpawnPlayer(Player player) {
		for (Spawns spa : spawnsPlayers) {
			if (spa.getNamePlayerInSpawn().equals(player.getName())) {
				spa.liberarSpawn();
			}
		}
	}

	public void setSpawnDied(Location loc) {
		locReaparecer = loc;
	}

	public Location getSpawnDied() {
		return locReaparecer;
	}

	/**
	 * Returns the first free spawn in insertion order, or null when every spawn is taken.
	 */
	public Spawns getPrimerSpawnLibre() {
		for (Spawns spa : spawnsPlayers) {
			if (spa.getOcupado() == false) {
				return spa;
			}
		}
		return null;
	}

	/**
	 * A free spawn must exist, or spa is null here. The spawn is marked taken and the name is
	 * recorded so liberarSpawnPlayer can free it later.
	 */
	public void teleportPlayerSpawn(Player p) {
		Spawns spa = getPrimerSpawnLibre();
		spa.ocuparSpawn();
		Location loc = spa.getLocationSpawn();
		p.teleport(loc);
		spa.setNamePlayerInSpawn(p.getName());
	}

	public void teleportPlayerDied(Player p) {
		p.teleport(locReaparecer);
	}

	public void SetCartelAcceso(CartelAcceso cartel) {
		this.cartel = cartel;
	}

	public CartelAcceso getCartelAcceso() {
		return cartel;
	}

	
	
	
	
	/**
	 * Full once the joined count reaches cantidadMaximaJugadores; for example, 8 joined with a
	 * limit of 8 gives true.
	 */
	public boolean isArenaFull() {
		if (jugadoresEnArena.size() < cantidadMaximaJugadores) {
			return false;
		} else {
			return true;
		}
	}

	public String getArena() {
		return this.arena;
	}

	public int getAmountPlayersInArena() {
		return this.jugadoresEnArena.size();
	}

	public boolean isPlayerInArena(Player p) {
		if (jugadoresEnArena.contains(p)) {
			return true;
		} else {
			return false;
		}
	}

	public EstadoPartida getEstadoArena() {
		return estado;
	}

	public void addPlayerInArena(Player p) {
		jugadoresEnArena.add(p);
	}

	/**
	 * Matches by player name, not by Player object.
	 */
	public boolean isPlayerFueraPartida(Player p) {
		for (Jugador jog : jugadoresFueraDePartida) {
			if (jog.getNombreJugador().equals(p.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the rank text of the matching Jugador, or null when the player is not listed.
	 */
	public String getPrefixPlayerListaJogs(Player p) {
		for (Jugador jog : jogsEnArena) {
			if (jog.getNombreJugador().equals(p.getName())) {
				return jog.getRangoJugador();
			}
		}
		return null;
	}

	/**
	 * Removes entries whose name matches the player, comparing by index.
	 */
	public void removePlayerListaJugadoresJogs(Player p) {
		for (int i = 0; i < jogsEnArena.size(); i++) {
			Jugador jog = jogsEnArena.get(i);
			if (jog.getNombreJugador().equals(p.getName())) {
				jogsEnArena.remove(i);
			}
		}
	}

	public Jugador getJogListaJugadoresJogs(Player p) {
		for (int i = 0; i < jogsEnArena.size(); i++) {
			Jugador jog = jogsEnArena.get(i);
			if (jog.getNombreJugador().equals(p.getName())) {
				return jog;
			}
		}
		return null;
	}

	public void removePlayerInArena(Player p) {
		jugadoresEnArena.remove(p);
	}

	/**
	 * Returns the stored Player with the same name, or null.
	 */
	public Player getPlayerInArena(Player p) {
		for (Player jugador : jugadoresEnArena) {
			if (jugador.getName().equals(p.getName())) {
				return jugador;
			}
		}
		return null;
	}

	public void addJugadorEnListaJugadoresFueraDePartida(Jugador jog) {
		jugadoresFueraDePartida.add(jog);
	}

	public void removeJugadorEnListaJugadoresFueraDePartida(Jugador jog) {
		jugadoresFueraDePartida.remove(jog);
	}

	public void addJugadorEnListaJugadoresEnPartida(Jugador jog) {
		jugadoresEnPartida.add(jog);
	}

	public void removeJugadorEnPartida(Jugador jog) {
		jugadoresEnPartida.remove(jog);
	}

	/**
	 * The maximum equals the number of spawn slots; for example, 12 spawns means 12 players.
	 */
	public int getCantidadMaximaJugadores() {
		return spawnsPlayers.size();
	}

	public void setMinPlayersToStart(int numPlayers) {
		minplayerstart = numPlayers;
	}

	public int getMinPlayersToStart() {
		return minplayerstart;
	}

	/**
	 * true makes this a levels arena, with layers removed over time.
	 */
	public void setTipoArena(boolean tipo) {
		this.isLevels = tipo;
	}

	public boolean isLevelsArena() {
		return isLevels;
	}

	public boolean getTipoArena() {
		return isLevels;
	}

	
	public void setEstadoArena(EstadoPartida estado) {
		this.estado = estado;
	}

	public void startCountDownInicio(int time) {
		setEstadoArena(EstadoPartida.COMENZANDO);
		primeraCaida = true;

		doCountDownParty(time);
	}

	/**
	 * "NEUTRO" votes are skipped, "OP" counts for OP and any other value counts for NOP. A tie
	 * gives NOP; for example, 2 OP against 2 NOP gives "NOP".
	 */
	public void contarVotos() {
		int votoOP = 0;
		int votoNOP = 0;
		for (int index = 0; index < jugadoresEnPartida.size(); index++) {
			Jugador jog = jugadoresEnPartida.get(index);
			if (!jog.getVotoPlayer().equals("NEUTRO")) {
				if (jog.getVotoPlayer().equals("OP")) {
					votoOP++;
				} else {
					votoNOP++;
				}
			}
		}
		if (votoOP > votoNOP)
			tipoPartida = "OP";
		else
			tipoPartida = "NOP";
	}

	/**
	 * Same rule: any value other than "NEUTRO" or "NIGHT" counts as MIDDAY, and a tie gives
	 * MIDDAY.
	 */
	public void contarVotosTime() {
		int votoNIGHT = 0;
		int votoMIDDAY = 0;
		for (int index = 0; index < jugadoresEnPartida.size(); index++) {
			Jugador jog = jugadoresEnPartida.get(index);
			if (!jog.getVotoTimePlayer().equals("NEUTRO")) {
				if (jog.getVotoTimePlayer().equals("NIGHT")) {
					votoNIGHT++;
				} else {
					votoMIDDAY++;
				}
			}
		}
		if (votoNIGHT > votoMIDDAY)
			timePartida = "NIGHT";
		else
			timePartida = "MIDDAY";
	}

	public void startParty() {
		contarVotos();
		EstadoNextLevel = "CLOSED";
		contarVotosTime();

		if (timePartida.equals("NIGHT")) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + " ------NOCHE--------");
			// In ticks, 18000 is midnight and 6000 is midday.
			Bukkit.getWorld(arena).setTime(18000);
		}

		else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + " ------DIA--------");
			Bukkit.getWorld(arena).setTime(6000);
		}

		levelActual = 0;
		// The state is set to JUGANDO before the level countdown starts, since that countdown runs
		// only while JUGANDO. When isLevels is set, timeLevel must not be empty.
		setEstadoArena(EstadoPartida.JUGANDO);
		
		
		// The first level's countdown starts with timeLevel.get(0).
		if(isLevels) ContadorLevels(timeLevel.get(levelActual));
		
		setScoresTablaPartida();
		updateScoreTabla();

		Bukkit.getServer().getWorld(arena).setPVP(true);
		Location locCartelArena = getCartelAcceso().getLocationCartel();
		plugin.getAdministradorDeCarteles().updateLineCarteles(locCartelArena, 2, ChatColor.translateAlternateColorCodes('&', "" + jugadoresEnPartida.size() + "/" + getCantidadMaximaJugadores()),0);


		// Each chest location must have a Cofre registered with the chest manager, since the
		// result is used without a null check.
		for (int i = 0; i < locationsChests.size(); i++) {
			Cofre cofre = plugin.getAdminCofres().getChest(locationsChests.get(i));
			cofre.setContenidosChestInLocation(tipoPartida);
		}

		for (int i = 0; i < spawnsPlayers.size(); i++) {
			Spawns spa = spawnsPlayers.get(i);
			// The spawn blocks are removed so the players are free to move off them.
			spa.borrarBloqueSpawn();
		}

		for (int i = 0; i < jugadoresEnArena.size(); i++) {

			Player p = jugadoresEnArena.get(i);

			if(isLevels){
				try {
					// Fade in, stay and fade out are 20, 60 and 20 ticks. If the title call fails,
					// only a console message is written and the loop goes on to the kit.
					TitleAPI.sendTitle(p, 20, 60,20, "&7LETS GO!!!", "&4Attention with the levels");
				} catch (Exception e) {
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"Don't found TiTleAPI.1.7.7 for the titles");
				}	
			}else{
				try {
					TitleAPI.sendTitle(p, 20, 60,20, "&7LETS GO!!!", "&4The last warrior win");
				} catch (Exception e) {
					Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"Don't found TiTleAPI.1.7.7 for the titles");
				}	
			}
			
			darKit(p);
			
		}

	}

	/**
	 * Only when exactly one player is alive; with zero or more than one, nothing happens.
	 */
	public void comprobarSiHayGanador() {
		if (jugadoresEnPartida.size() == 1) {
			playerWinner = jugadoresEnPartida.get(0).getPlayerJugador();
			setEstadoArena(EstadoPartida.TERMINANDO);
			terminandoPartida();
		}
	}

	/**
	 * The winner must be in jogsEnArena, because jog is used without a null check.
	 */
	public void updatesGanador() {

		try {
			TitleAPI.sendTitle(playerWinner, 20, 60,20, "&eCONGRATULATIONS!!!", "&2YOU WIN");
		} catch (Exception e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED+"Don't found TiTleAPI.1.7.7 for the titles");
		}	
		
		playerWinner.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "CONGRATULATIONS, YOU WIN!!!!");

		spawnFuegosArtificiales(playerWinner.getLocation());
		spawnFuegosArtificiales(playerWinner.getLocation());
		spawnFuegosArtificiales(playerWinner.getLocation());

		Jugador jog = getJogListaJugadoresJogs(playerWinner);
		jog.increasePartidasGanadas();
		jog.increasePartidas();
		// The 10 coins are added before the save, so the stored total and the rank coins include
		// them.
		jog.increaseCoins(10);
		savedDatosPlayersInFile(jog);

		// Rankings read the saved totals, so the save above has to run first.
		updateRankingWinners(jog);
		updateRankingKillers(jog);

		// Removing the winner leaves jugadoresEnPartida empty.
		removeJugadorEnPartida(jog);

	}

	/**
	 * Each eliminated player gets one game counted, is saved, and then goes through the rankings.
	 */
	public void updatesJugadoresFueraPartida() {
		for (int i = 0; i < jugadoresFueraDePartida.size(); i++) {
			Jugador jog = jugadoresFueraDePartida.get(i);
			jog.increasePartidas();
			savedDatosPlayersInFile(jog);
			updateRankingKillers(jog);
			updateRankingWinners(jog);
		}
	}

	/**
	 * Setting TERMINANDO here as well means that calling this method directly still gives
	 * doCountDownParty a state it will run in.
	 */
	public void terminandoPartida() {
		setEstadoArena(EstadoPartida.TERMINANDO);
		updatesGanador();
		updatesJugadoresFueraPartida();

		// The signs are refreshed after the rankings are saved, so they show the new places.
		plugin.getAdministradorDeCarteles().updateCartelWinnerGold();
		plugin.getAdministradorDeCarteles().updateCartelWinnerSilver();
		plugin.getAdministradorDeCarteles().updateCartelWinnerBronze();

		plugin.getAdministradorDeCarteles().updateCartelKillerGold();
		plugin.getAdministradorDeCarteles().updateCartelKillerSilver();
		plugin.getAdministradorDeCarteles().updateCartelKillerBronze();

		// The return countdown goes through doCountDownParty, which calls finishedParty when it
		// reaches zero.
		doCountDownParty(10);
	}

	public void finishedParty() {

		// Everyone in the world is reset and sent to the main lobby, including anyone who is not
		// in the lists.
		for (Player p : Bukkit.getWorld(arena).getPlayers()) {
			p.setHealth(20);
			p.setFoodLevel(20);
			p.setExp(0);
			p.setGameMode(GameMode.SURVIVAL);
			p.teleport(plugin.getAdminArenas().locMainLobby);
		}

		// New empty lists replace the old ones, so anything holding the old lists keeps stale
		// contents.
		this.jugadoresEnArena = new ArrayList<Player>();
		this.jugadoresFueraDePartida = new ArrayList<Jugador>();
		this.jugadoresEnPartida = new ArrayList<Jugador>();

		this.jogsEnArena = new ArrayList<Jugador>();
		

		reloadArena();
		// The chests are reloaded after the world is rebuilt, so they refer to the new world.
		reloadConfigChests();
		// PvP is turned off on the rebuilt world, the one the next players enter.
		Bukkit.getServer().getWorld(arena).setPVP(false);

		setEstadoArena(EstadoPartida.ESPERANDO);

		 plugin.getAdminArenas().updateLineCarteles(this, 2, ChatColor.translateAlternateColorCodes('&', "0/" + getCantidadMaximaJugadores()),0);
	}


	/**
	 * The keys are built as "Arenas.<arena>..arena" and "Arenas.<arena>..world". The first names
	 * the match world and the second the world it is copied from. When no "Arenas." section
	 * exists, nothing is rebuilt and the spawns stay on the old world.
	 */
	public void reloadArena() {
		FileConfiguration config = plugin.getArenas();
		if (!config.contains("Arenas.")) {
			return;
		}
		String arena_=config.getString("Arenas."+arena.concat(".")+".arena");
		String world = config.getString("Arenas."+arena.concat(".")+".world");
		
	
		
	
		 // The match world is unloaded before its folder is deleted, then the source world is
		 // loaded and copied under the match world's name.
		 GalvoVia.unloadWorld(Bukkit.getServer().getWorld(arena_));
		 GalvoVia.borrarWorld(arena_);
		Bukkit.getServer().createWorld(new WorldCreator(world));
		 GalvoVia.copyWorld(Bukkit.getServer().getWorld(world), arena_);
		// Autosave is turned off on the copy, so the server does not write the changes made during
		// a match back to its files on its own.
		Bukkit.getServer().getWorld(arena_).setAutoSave(false); 
		// The spawns and the death spawn are moved to the reloaded world.
		for (Spawns spa : spawnsPlayers) spa.loc = new Location(Bukkit.getServer().getWorld(arena_), spa.loc.getX(), spa.loc.getY(), spa.loc.getZ(), spa.loc.getYaw(), spa.loc.getPitch());
		// locReaparecer must already be set, because its coordinates are read here.
		locReaparecer = new Location(Bukkit.getServer().getWorld(arena_), locReaparecer.getX(), locReaparecer.getY(), locReaparecer.getZ(), locReaparecer.getYaw(), locReaparecer.getPitch());
		
		
		
		

	}

	/**
	 * Adds this match's totals to the stored totals: the database is used when it is connected and
	 * enabled, the data file otherwise. Games go up by one and wins, kills, deaths and coins add
	 * the match counts; for example, 12 stored kills plus 3 this match are saved as 15.
	 */
	private void savedDatosPlayersInFile(Jugador jog) {
		Player p = jog.getPlayerJugador();

		if (plugin.conexionOk && plugin.enableSQL) {
			// A database row is created first, so the reads below find a player.
			if (!plugin.playerDataSQL.jugadorExiste(plugin.getMiConexion(), p.getUniqueId())) {
				plugin.playerDataSQL.crearJugador(plugin.getMiConexion(), p.getUniqueId(), p.getName());
			}

			int partidas = plugin.playerDataSQL.getGames(plugin.getMiConexion(), p.getUniqueId());
			int muertes = plugin.playerDataSQL.getDeaths(plugin.getMiConexion(), p.getUniqueId());
			int kills = plugin.playerDataSQL.getKills(plugin.getMiConexion(), p.getUniqueId());
			int wins = plugin.playerDataSQL.getWins(plugin.getMiConexion(), p.getUniqueId());
			int coins = plugin.playerDataSQL.getCoins(plugin.getMiConexion(), p.getUniqueId());

			partidas++;
			wins += jog.getPartidasWinner();
			kills += jog.getKills();
			muertes += jog.getMuertes();
			coins += jog.getCoins();

			plugin.playerDataSQL.setGames(plugin.getMiConexion(), p.getUniqueId(), partidas);
			plugin.playerDataSQL.setDeaths(plugin.getMiConexion(), p.getUniqueId(), muertes);
			plugin.playerDataSQL.setKills(plugin.getMiConexion(), p.getUniqueId(), kills);
			plugin.playerDataSQL.setWins(plugin.getMiConexion(), p.getUniqueId(), wins);
			plugin.playerDataSQL.setCoins(plugin.getMiConexion(), p.getUniqueId(), coins);

		} else {

			FileConfiguration data = plugin.getFileData();
			if (!data.contains("Players.")) {
				// Creates the Players root on first use.
				data.set("Players", "");
			}

			if (data.contains("Players." + p.getUniqueId())) {
				int victorias = Integer.valueOf(data.getString("Players." + p.getUniqueId() + ".victorias"));
				int kills = Integer.valueOf(data.getString("Players." + p.getUniqueId() + ".kills"));
				int muertes = Integer.valueOf(data.getString("Players." + p.getUniqueId() + ".muertes"));
				int partidas = Integer.valueOf(data.getString("Players." + p.getUniqueId() + ".partidas"));
				int coins = Integer.valueOf(data.getString("Players." + p.getUniqueId() + ".coins"));

				partidas++;
				victorias += jog.getPartidasWinner();
				kills += jog.getKills();
				muertes += jog.getMuertes();
				coins += jog.getCoins();
				
				data.set("Players." + p.getUniqueId() + ".victorias", victorias);
				data.set("Players." + p.getUniqueId() + ".kills", kills);
				data.set("Players." + p.getUniqueId() + ".muertes", muertes);
				data.set("Players." + p.getUniqueId() + ".partidas", partidas);
				data.set("Players." + p.getUniqueId() + ".coins", coins);
			} else {
				// A player who is not yet in the file gets the match values as totals and a game
				// count of 1.
				int victorias = jog.getPartidasWinner();
				int kills = jog.getKills();
				int muertes = jog.getMuertes();
				int coins = jog.getCoins();

				data.set("Players." + p.getUniqueId() + ".name", p.getName());
				data.set("Players." + p.getUniqueId() + ".victorias", victorias);
				data.set("Players." + p.getUniqueId() + ".kills", kills);
				data.set("Players." + p.getUniqueId() + ".muertes", muertes);
				data.set("Players." + p.getUniqueId() + ".coins", coins);
				data.set("Players." + p.getUniqueId() + ".partidas", 1);
			}
			// Writes the data file to disk; the database branch does not need this.
			plugin.saveData();
		}
		// The coins won also reach the registered player's rank data, which /coins reads.
		JugadorRango jogRango = plugin.getJugadorRangoJugadoresEnModalidad(p);
		// jogRango is null for a player with no rank data, and then no coins are added there.
		if (jogRango != null) {
			jogRango.increaseCoins(jog.getCoins());
		}
	}

	private void reloadConfigChests() {
		plugin.getAdminCofres().loadConfigChestArena(this);
	}


	/**
	 * Runs only in COMENZANDO or TERMINANDO, so any other state stops the chain. Each tick shows
	 * cd, decreases it and schedules itself 20 ticks (one second) later. With time 3 it shows 3, 2
	 * and 1, then at 0 runs the action for the current state.
	 */
	public void doCountDownParty(int time) {
		if (this.getEstadoArena().equals(EstadoPartida.COMENZANDO)
				|| this.getEstadoArena().equals(EstadoPartida.TERMINANDO)) {
			this.cd = time;
			if (cd > 0) {
				displayCount();
				this.cd--;
				new BukkitRunnable() {

					public void run() {
						doCountDownParty(cd);

					}
				}.runTaskLater(plugin, 20);
			} else {
				if (this.getEstadoArena().equals(EstadoPartida.COMENZANDO)) {
					startParty();
				}
				// startParty sets JUGANDO, so this second check fails after a start, and only one
				// of the two actions runs.
				if (this.getEstadoArena().equals(EstadoPartida.TERMINANDO)) {
					finishedParty();
				}
			}
		}
	}


	/**
	 * Every player in the arena world sees the count as their XP level; chat messages and the
	 * sound start only below 10 seconds.
	 */
	public void displayCount() {
		Sound sound = Sound.NOTE_PLING;
		int volumen = 10;
		float pitch = 2.0F;
		Bukkit.getServer().getWorld(arena).getPlayers().forEach(player -> {
			player.setLevel(cd);
			if (cd < 10) {
				if (estado.equals(EstadoPartida.COMENZANDO)) {
					player.sendMessage(
							ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + " Game star in...  " + cd.toString() + " S");
					player.playSound(player.getLocation(), sound, volumen, pitch);
				}
				if (estado.equals(EstadoPartida.TERMINANDO)) {
					player.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + " Come back LOBBY in...  "
							+ cd.toString() + " S");
					player.playSound(player.getLocation(), sound, volumen, pitch);
				}
			}
		});
	}

	/**
	 * Keeps three places by win count, read from where the stats were saved (database or data
	 * file). When any place is missing, all three are first reset to 0 and "", then this player is
	 * ranked.
	 */
	public void updateRankingWinners(Jugador jog) {
		FileConfiguration configRanking = plugin.getFileRanking();
		FileConfiguration configData = plugin.getFileData();
		Player p = jog.getPlayerJugador();
		int victorias;
		if (configRanking.contains("FirstPlaceVictorias.") && configRanking.contains("SecondPlaceVictorias.")
				&& configRanking.contains("ThirdPlaceVictorias.")) {
			// Reads the saved total, not the match count, so the player must be saved before this
			// runs.
			victorias = plugin.conexionOk && plugin.enableSQL ? plugin.playerDataSQL.getWins(plugin.getMiConexion(), p.getUniqueId())
					: Integer.valueOf(configData.getString("Players." + p.getUniqueId() + ".victorias"));
			// The player already holds first place, so only the count is updated and the places
			// are not re-sorted.
			if (p.getName().equals(configRanking.getString("FirstPlaceVictorias..name"))) {
				configRanking.set("FirstPlaceVictorias..victorias", victorias);
				plugin.saveRanking();
				return;
			} else {
				// The comparison is strict, so a tie does not take a place. A new first moves the
				// old first into second and the old second, unless it is this player, into third.
				if (victorias > Integer.valueOf(configRanking.getString("FirstPlaceVictorias..victorias"))) {
					if (!p.getName().equals(configRanking.getString("SecondPlaceVictorias..name"))) {
						configRanking.set("ThirdPlaceVictorias..victorias",
								Integer.valueOf(configRanking.getString("SecondPlaceVictorias..victorias")));
						configRanking.set("ThirdPlaceVictorias..name", configRanking.getString("SecondPlaceVictorias..name"));
					}
					configRanking.set("SecondPlaceVictorias..victorias",
							Integer.valueOf(configRanking.getString("FirstPlaceVictorias..victorias")));
					configRanking.set("SecondPlaceVictorias..name",
							configRanking.getString("FirstPlaceVictorias..name"));
					configRanking.set("FirstPlaceVictorias..victorias", victorias);
					configRanking.set("FirstPlaceVictorias..name", p.getName());
					plugin.saveRanking();

					return;
				} else {
					// Example: first A with 5, second B with 3, third C with 2. D with 4 does not
					// beat 5, so here D takes second, B drops to third and C leaves.
					if (p.getName().equals(configRanking.getString("SecondPlaceVictorias..name"))) {
						configRanking.set("SecondPlaceVictorias..victorias", victorias);
						plugin.saveRanking();
						return;
					} else {
						if (victorias > Integer.valueOf(configRanking.getString("SecondPlaceVictorias..victorias"))) {
							configRanking.set("ThirdPlaceVictorias..victorias",
									Integer.valueOf(configRanking.getString("SecondPlaceVictorias..victorias")));
							configRanking.set("ThirdPlaceVictorias..name",
									configRanking.getString("SecondPlaceVictorias..name"));

							configRanking.set("SecondPlaceVictorias..victorias", victorias);
							configRanking.set("SecondPlaceVictorias..name", p.getName());
							plugin.saveRanking();
							return;
						} else {
							if (p.getName().equals(configRanking.getString("ThirdPlaceVictorias..name"))) {
								configRanking.set("ThirdPlaceVictorias..victorias", victorias);
								plugin.saveRanking();
								return;
							} else {
								if (victorias > Integer.valueOf(configRanking.getString("ThirdPlaceVictorias..victorias"))) {
									configRanking.set("ThirdPlaceVictorias..victorias", victorias);
									configRanking.set("ThirdPlaceVictorias..name", p.getName());
									plugin.saveRanking();
									return;
								} else
									return;
							}
						}
					}
				}
			}
		} else {
			// After the reset all three keys exist, so the recursive call below goes into the
			// ranking branch and recurses only once.
			configRanking.set("FirstPlaceVictorias..victorias", 0);
			configRanking.set("FirstPlaceVictorias..name", "");

			configRanking.set("SecondPlaceVictorias..victorias", 0);
			configRanking.set("SecondPlaceVictorias..name", "");

			configRanking.set("ThirdPlaceVictorias..victorias", 0);
			configRanking.set("ThirdPlaceVictorias..name", "");
			plugin.saveRanking();
			updateRankingWinners(jog);
		}
	}

	/**
	 * Same structure as updateRankingWinners, using kill totals from the database or the data
	 * file; those are read back after the save, so that must run first.
	 */
	public void updateRankingKillers(Jugador jog) {
		FileConfiguration configRanking = plugin.getFileRanking();
		FileConfiguration configData = plugin.getFileData();
		Player p = jog.getPlayerJugador();
		int kills;

		if (configRanking.contains("FirstPlaceKills.") && configRanking.contains("SecondPlaceKills.")
				&& configRanking.contains("ThirdPlaceKills.")) {
			kills = plugin.conexionOk && plugin.enableSQL ? plugin.playerDataSQL.getKills(plugin.getMiConexion(), p.getUniqueId())
					: Integer.valueOf(configData.getString("Players." + p.getUniqueId() + ".kills"));
			// The current first-place holder only gets the count updated, with no re-sorting.
			if (p.getName().equals(configRanking.getString("FirstPlaceKills..name"))) {
				configRanking.set("FirstPlaceKills..kills", kills);
				plugin.saveRanking();
				return;
			} else {
				// As for the winners, a new first moves the old first and second down one place.
				if (kills > Integer.valueOf(configRanking.getString("FirstPlaceKills..kills"))) {
					if (!p.getName().equals(configRanking.getString("SecondPlaceKills..name"))) {
						configRanking.set("ThirdPlaceKills..kills",
								Integer.valueOf(configRanking.getString("SecondPlaceKills..kills")));
						configRanking.set("ThirdPlaceKills..name", configRanking.getString("SecondPlaceKills..name"));
					}
					configRanking.set("SecondPlaceKills..kills",
							Integer.valueOf(configRanking.getString("FirstPlaceKills..kills")));
					configRanking.set("SecondPlaceKills..name", configRanking.getString("FirstPlaceKills..name"));
					configRanking.set("FirstPlaceKills..kills", kills);
					configRanking.set("FirstPlaceKills..name", p.getName());
					plugin.saveRanking();
					return;
				} else {
					// When the player already holds second place, the count is updated in place.
					if (p.getName().equals(configRanking.getString("SecondPlaceKills..name"))) {
						configRanking.set("SecondPlaceKills..kills", kills);
						plugin.saveRanking();
						return;
					} else {
						if (kills > Integer.valueOf(configRanking.getString("SecondPlaceKills..kills"))) {
							configRanking.set("ThirdPlaceKills..kills",
									Integer.valueOf(configRanking.getString("SecondPlaceKills..kills")));
							configRanking.set("ThirdPlaceKills..name",
									configRanking.getString("SecondPlaceKills..name"));
							configRanking.set("SecondPlaceKills..kills", kills);
							configRanking.set("SecondPlaceKills..name", p.getName());
							plugin.saveRanking();
							return;
						} else {
							if (p.getName().equals(configRanking.getString("ThirdPlaceKills..name"))) {
								configRanking.set("ThirdPlaceKills..kills", kills);
								plugin.saveRanking();
								return;
							} else {
								if (kills > Integer.valueOf(configRanking.getString("ThirdPlaceKills..kills"))) {
									configRanking.set("ThirdPlaceKills..kills", kills);
									configRanking.set("ThirdPlaceKills..name", p.getName());
									plugin.saveRanking();
									return;
								} else
									return;
							}
						}
					}
				}
			}
		} else {
			// Creates the three places with 0 and ""; then the recursive call ranks this player.
			configRanking.set("FirstPlaceKills..kills", 0);
			configRanking.set("FirstPlaceKills..name", "");

			configRanking.set("SecondPlaceKills..kills", 0);
			configRanking.set("SecondPlaceKills..name", "");

			configRanking.set("ThirdPlaceKills..kills", 0);
			configRanking.set("ThirdPlaceKills..name", "");
			plugin.saveRanking();
			updateRankingKillers(jog);
		}
	}

	 





	
	/**
	 * Sorts the corners so the loops always go upward; the upper x and z are not included. For
	 * example, corners 20 and 10 clear x 10 to 19; a level top of 80 with high 3 clears y 80, 79
	 * and 78.
	 */
	public void borrarBlocksLevels() {
		
		int x2,x1;
		if (corner1x>corner2x) { x2=corner1x; x1=corner2x; }else { x1=corner1x; x2=corner2x;}
		
		int z2,z1;
		if (corner1z>corner2z) { z2=corner1z; z1=corner2z; }else { z1=corner1z; z2=corner2z;}
		
		int alturaLevel = 0;
		// levelActual must be a valid index of level.
		alturaLevel = level.get(levelActual);
		
		for (int x = x1;x < x2; x++) {
		 
			for (int z = z1;z < z2; z++) {
			
				
				for (int y = alturaLevel;y > alturaLevel-high ; y--) {
				
					Location loc = new Location(Bukkit.getWorld(arena), x, y, z);
					loc.getBlock().setType(Material.AIR);
					
				}
				
			}
			
		}
		
		// Moves on to the next level; ContadorLevels uses the new index to pick the next
		// countdown.
		levelActual++;
		
	}

	/**
	 * Runs only while JUGANDO, so the end of the match stops it. At zero it removes the current
	 * layer, shows the next level as CLOSED again and starts the next countdown while timeLevel
	 * has entries left.
	 */
	public void ContadorLevels(int time) {
		if (this.getEstadoArena().equals(EstadoPartida.JUGANDO)) {
			cd2 = time;

			if (cd2 > 0) {
				displayCountLevels();
				cd2--;
				new BukkitRunnable() {
					public void run() {
						ContadorLevels(cd2);

					}
				}.runTaskLater(plugin, 20);
			} else {
				if (this.getEstadoArena().equals(EstadoPartida.JUGANDO)) {
					borrarBlocksLevels();
					EstadoNextLevel = "CLOSED";
					if(levelActual< timeLevel.size()) ContadorLevels(timeLevel.get(levelActual));
				}
			}

		}
	}

	/**
	 * The board is redrawn every second, before EstadoNextLevel is updated below, so OPEN appears
	 * on the board one tick later.
	 */
	public void displayCountLevels() {
		Sound sound = Sound.NOTE_PLING;
		int volumen = 10;
		float pitch = 2.0F;
		setScoresTablaPartida();
		updateScoreTabla();
		Bukkit.getServer().getWorld(arena).getPlayers().forEach(player -> {
			player.setLevel(cd2);
			// With a first level time of 60, primeraCaida becomes false once cd2 is 54.
			if (cd2 < timeLevel.get(0)-5) {
				primeraCaida = false;
				
			}
	
			if (cd2 < 10) {	
				if (estado.equals(EstadoPartida.JUGANDO)) {
						player.sendMessage(ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + " Next level in...  "
								+ cd2.toString() + " S");
						player.playSound(player.getLocation(), sound, volumen, pitch);
				}
				
			}
			// With a threshold of 15, the next level shows OPEN from 14 seconds left;
			// openTimeLevel needs an entry for each level.
			if (cd2 < openTimeLevel.get(levelActual)) {
				EstadoNextLevel = "OPEN";
			}
		});
	}

	/**
	 * Launches one firework with power 1 that bursts as a flickering ball with a trail, in red,
	 * orange and purple.
	 */
	public void spawnFuegosArtificiales(Location loc) {
		Firework firework = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
		FireworkMeta meta = firework.getFireworkMeta();

		meta.setPower(1);

		List<Color> colores = new ArrayList<Color>();
		colores.add(Color.RED);
		colores.add(Color.ORANGE);
		colores.add(Color.PURPLE);

		meta.addEffect(FireworkEffect.builder().flicker(true).trail(true).with(FireworkEffect.Type.BALL).withColor(colores).build());

		firework.setFireworkMeta(meta);
	}

	/**
	 * The inventory is always cleared, so a player with no kit starts with nothing. An enchant
	 * value of "0" gives a plain item; a number such as "5" becomes the item's data value; any
	 * other value is looked up as an enchantment name at kit.level.
	 */
	public void darKit(Player p) {
		Jugador jog = getJogListaJugadoresJogs(p);
		Kits kit = jog.getKit();
		p.getInventory().clear();
		if(kit != null){
			Inventory inv = p.getInventory();
			ItemStack item;
			if(!"0".equals(kit.enchant)) {
				// a numeric value is a data/damage value, anything else an enchantment name
				if(isNumeric(kit.enchant)) {
					item = new ItemStack(kit.id_mat, 1, Integer.valueOf(kit.enchant).shortValue());
				} else {
					item = new ItemStack(kit.id_mat);
					ItemMeta meta = item.getItemMeta();
					// The true flag lets kit.level go above the enchantment's normal maximum.
					meta.addEnchant(Enchantment.getByName(kit.enchant), kit.level, true);
					item.setItemMeta(meta);
				}
			} else {
				item = new ItemStack(kit.id_mat);
			}
			// Adds the same stack kit.amount times, one item each time.
			for(int j=0; j<kit.amount; j++) {
				inv.addItem(item);
			}
		}
	}
	
	/**
	 * Any text that Integer.parseInt accepts counts as numeric, including a leading sign such as
	 * "-1".
	 */
	private static boolean isNumeric(String cadena)
    {
        try
        {
            Integer.parseInt(cadena);
            return true;
        } catch (NumberFormatException nfe)
        {
            return false;
        }
    }
}
