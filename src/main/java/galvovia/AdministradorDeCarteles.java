/*
 * Tracks access signs by block location, each tied to an arena name, and draws the lobby ranking
 * boards from the ranking file. loadConfigCarteles reads sign positions from the arenas
 * configuration, registers each sign and writes the arena name and player count on it. It looks
 * the arena up in the arena manager's map, so arenas must be loaded first. Each winner or killer
 * method reads a sign block, a head position with its facing, and a ranked player's name and
 * score, then places a player head and rewrites the sign's four lines. All of them take their
 * world from the main lobby location, which must already be set.
 */
package galvovia;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.FileConfiguration;

public class AdministradorDeCarteles {

	/**
	 * Keyed by Location, whose equals compares world, x, y, z, yaw and pitch, so a lookup must
	 * match the stored world and exact coordinates with yaw and pitch 0.
	 */
	private HashMap<Location, CartelAcceso> carteles = new HashMap<Location, CartelAcceso>();
	private GalvoVia plugin;

	public AdministradorDeCarteles(GalvoVia plugin) {
		this.plugin = plugin;
	}

	/**
	 * The first sign registered at a location wins, and later calls for the same spot are ignored.
	 */
	public void addCartel(Location cartel, String arena) {
		if (!carteles.containsKey(cartel)) {
			carteles.put(cartel, new CartelAcceso(cartel, arena, plugin));
		}
	}

	public CartelAcceso getCartel(Location loc) {
		if (carteles.containsKey(loc)) {
			return carteles.get(loc);
		}
		return null;
	}

	/**
	 * Returns null when no sign is registered at loc, the same result as for an unknown arena.
	 */
	public String getArenaCartel(Location loc) {
		if (carteles.containsKey(loc)) {
			CartelAcceso cartel = carteles.get(loc);
			return cartel.getArenaCartel();
		}
		return null;
	}

	public boolean isCartelAcceso(Location loc) {
		if (carteles.containsKey(loc)) {
			return true;
		}
		return false;
	}

	/**
	 * Each key is an arena name; if that arena is missing from the arena manager's map, get
	 * returns null and reading its player count throws.
	 */
	public void loadConfigCarteles() {
		FileConfiguration arena = plugin.getArenas();
		if (!arena.contains("Carteles."))
			return;

		for (String key : arena.getConfigurationSection("Carteles.").getKeys(false)) {
			if (arena.contains("Carteles." + key)) {
				double x1 = Double.valueOf(arena.getString("Carteles." + key + ".x"));
				double y1 = Double.valueOf(arena.getString("Carteles." + key + ".y"));
				double z1 = Double.valueOf(arena.getString("Carteles." + key + ".z"));
				String world1 = arena.getString("Carteles." + key + ".World");
				Location locCartel = new Location(Bukkit.getWorld(world1), x1, y1, z1);

				// Registering first is required, because updateLineCarteles writes only to
				// locations already in the map.
				addCartel(locCartel, key);
				updateLineCarteles(locCartel, 1, key, 0);
				Arena arenaCartel = plugin.getAdminArenas().arenas.get(key);
				int cantidadActualjugadores = arenaCartel.getAmountPlayersInArena();
				int cantidadMaxPlayers = arenaCartel.getCantidadMaximaJugadores();

				// translateAlternateColorCodes turns '&' codes into color codes, though a count
				// such as "3/8" contains none.
				updateLineCarteles(locCartel, 2, ChatColor.translateAlternateColorCodes('&',
						"" + cantidadActualjugadores + "/" + cantidadMaxPlayers), 0);
			}
		}
	}

	/**
	 * A location with no registered sign gets only a console message, and nothing is written.
	 */
	public void updateLineCarteles(Location loc, int numberLine, String line1, int color) {
		if (carteles.containsKey(loc)) {
			CartelAcceso cartel = carteles.get(loc);
			cartel.setLine(loc, numberLine, line1, color);
		} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "No se ha podido pintar lineas   ");
		}

	}

	/**
	 * Refreshes only the three winner boards; the killer boards have their own methods that are
	 * not called here.
	 */
	public void updateCartelesWinners() {
		updateCartelWinnerGold();
		updateCartelWinnerSilver();
		updateCartelWinnerBronze();
	}

	// kills
	public void updateCartelKillerGold() {
		// Only BlockKiller.gold is checked, but the CabezaKiller and FirstPlaceKills entries are read
		// as well. A missing coordinate makes parseDouble throw.
		FileConfiguration configRanking = plugin.getFileRanking();
		if (!configRanking.contains("BlockKiller.gold"))
			return;
		double x = Double.parseDouble(configRanking.getString("BlockKiller.gold.x"));
		double y = Double.parseDouble(configRanking.getString("BlockKiller.gold.y"));
		double z = Double.parseDouble(configRanking.getString("BlockKiller.gold.z"));

		// The world is taken from the main lobby, so every board is placed in the lobby world; an
		// unset lobby throws NullPointerException here.
		Location loc = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x, y, z);

		Block signBlock = loc.getWorld().getBlockAt(loc);

		x = Double.parseDouble(configRanking.getString("CabezaKiller.gold.x"));
		y = Double.parseDouble(configRanking.getString("CabezaKiller.gold.y"));
		z = Double.parseDouble(configRanking.getString("CabezaKiller.gold.z"));
		String direccion = configRanking.getString("CabezaKiller.gold.direccion");
		Location locSkull = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x,
				y, z);

		String namePlayer = configRanking.getString("FirstPlaceKills.name");

		setSkull(locSkull, direccion, namePlayer);

		Sign s = (Sign) signBlock.getState();
		s.setLine(0, ChatColor.GOLD + "" + ChatColor.BOLD + "TOP KILLERS");
		s.setLine(1, ChatColor.BOLD + "#1");
		s.setLine(2, namePlayer);
		s.setLine(3, configRanking.getString("FirstPlaceKills.kills"));
		// update() writes the changed lines back to the block; without it the sign would keep its
		// old text.
		s.update();

	}

	/**
	 * Same steps as updateCartelKillerGold, using the silver positions and SecondPlaceKills data
	 * to show rank #2.
	 */
	public void updateCartelKillerSilver() {
		FileConfiguration configRanking = plugin.getFileRanking();
		if (!configRanking.contains("BlockKiller.silver"))
			return;
		double x = Double.parseDouble(configRanking.getString("BlockKiller.silver.x"));
		double y = Double.parseDouble(configRanking.getString("BlockKiller.silver.y"));
		double z = Double.parseDouble(configRanking.getString("BlockKiller.silver.z"));
		Location loc = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x, y, z);
		Block signBlock = loc.getWorld().getBlockAt(loc);

		x = Double.parseDouble(configRanking.getString("CabezaKiller.silver.x"));
		y = Double.parseDouble(configRanking.getString("CabezaKiller.silver.y"));
		z = Double.parseDouble(configRanking.getString("CabezaKiller.silver.z"));
		String direccion = configRanking.getString("CabezaKiller.silver.direccion");
		Location locSkull = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x,
				y, z);

		String namePlayer = configRanking.getString("SecondPlaceKills.name");

		setSkull(locSkull, direccion, namePlayer);

		Sign s = (Sign) signBlock.getState();
		s.setLine(0, ChatColor.GOLD + "" + ChatColor.BOLD + "TOP KILLERS");
		s.setLine(1, ChatColor.BOLD + "#2");
		s.setLine(2, namePlayer);
		s.setLine(3, configRanking.getString("SecondPlaceKills.kills"));
		s.update();

	}

	/**
	 * Bronze board, rank #3, read from the bronce keys and ThirdPlaceKills.
	 */
	public void updateCartelKillerBronze() {
		FileConfiguration configRanking = plugin.getFileRanking();
		if (!configRanking.contains("BlockKiller.bronce"))
			return;
		double x = Double.parseDouble(configRanking.getString("BlockKiller.bronce.x"));
		double y = Double.parseDouble(configRanking.getString("BlockKiller.bronce.y"));
		double z = Double.parseDouble(configRanking.getString("BlockKiller.bronce.z"));
		Location loc = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x, y, z);
		Block signBlock = loc.getWorld().getBlockAt(loc);

		x = Double.parseDouble(configRanking.getString("CabezaKiller.bronce.x"));
		y = Double.parseDouble(configRanking.getString("CabezaKiller.bronce.y"));
		z = Double.parseDouble(configRanking.getString("CabezaKiller.bronce.z"));
		String direccion = configRanking.getString("CabezaKiller.bronce.direccion");
		Location locSkull = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x,
				y, z);

		String namePlayer = configRanking.getString("ThirdPlaceKills.name");

		setSkull(locSkull, direccion, namePlayer);

		Sign s = (Sign) signBlock.getState();
		s.setLine(0, ChatColor.GOLD + "" + ChatColor.BOLD + "TOP KILLERS");
		s.setLine(1, ChatColor.BOLD + "#3");
		s.setLine(2, namePlayer);
		s.setLine(3, configRanking.getString("ThirdPlaceKills.kills"));
		s.update();
	}

	// winners
	public void updateCartelWinnerGold() {
		FileConfiguration configRanking = plugin.getFileRanking();
		// This checks the gold entry itself, so a missing gold block skips the board without
		// throwing.
		if (!configRanking.contains("BlockWinner.gold"))
			return;
		double x = Double.parseDouble(configRanking.getString("BlockWinner.gold.x"));
		double y = Double.parseDouble(configRanking.getString("BlockWinner.gold.y"));
		double z = Double.parseDouble(configRanking.getString("BlockWinner.gold.z"));
		Location loc = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x, y, z);

		x = Double.parseDouble(configRanking.getString("CabezaWinner.gold.x"));
		y = Double.parseDouble(configRanking.getString("CabezaWinner.gold.y"));
		z = Double.parseDouble(configRanking.getString("CabezaWinner.gold.z"));
		String direccion = configRanking.getString("CabezaWinner.gold.direccion");
		Location locSkull = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x,
				y, z);
		Block signBlock = loc.getWorld().getBlockAt(loc);

		// These name and score paths contain two consecutive dots, unlike the silver and bronze
		// paths, and the ranking file must use exactly these paths.
		String namePlayer = configRanking.getString("FirstPlaceVictorias..name");

		setSkull(locSkull, direccion, namePlayer);

		Sign s = (Sign) signBlock.getState();
		s.setLine(0, ChatColor.GOLD + "" + ChatColor.BOLD + "TOP WINNERS");
		s.setLine(1, ChatColor.BOLD + "#1");
		s.setLine(2, namePlayer);
		s.setLine(3, configRanking.getString("FirstPlaceVictorias..victorias"));
		s.update();

	}

	/**
	 * Same steps as the gold winner board, using the silver entries and SecondPlaceVictorias to
	 * show rank #2.
	 */
	public void updateCartelWinnerSilver() {
		FileConfiguration configRanking = plugin.getFileRanking();
		if (!configRanking.contains("BlockWinner.silver"))
			return;
		double x = Double.parseDouble(configRanking.getString("BlockWinner.silver.x"));
		double y = Double.parseDouble(configRanking.getString("BlockWinner.silver.y"));
		double z = Double.parseDouble(configRanking.getString("BlockWinner.silver.z"));
		Location loc = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x, y, z);
		Block signBlock = loc.getWorld().getBlockAt(loc);

		x = Double.parseDouble(configRanking.getString("CabezaWinner.silver.x"));
		y = Double.parseDouble(configRanking.getString("CabezaWinner.silver.y"));
		z = Double.parseDouble(configRanking.getString("CabezaWinner.silver.z"));
		String direccion = configRanking.getString("CabezaWinner.silver.direccion");
		Location locSkull = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x,
				y, z);

		String namePlayer = configRanking.getString("SecondPlaceVictorias.name");

		setSkull(locSkull, direccion, namePlayer);

		Sign s = (Sign) signBlock.getState();
		s.setLine(0, ChatColor.GOLD + "" + ChatColor.BOLD + "TOP WINNERS");
		s.setLine(1, ChatColor.BOLD + "#2");
		s.setLine(2, namePlayer);
		s.setLine(3, configRanking.getString("SecondPlaceVictorias.victorias"));
		s.update();
	}

	/**
	 * Bronze winner board, rank #3, read from the bronce keys and ThirdPlaceVictorias.
	 */
	public void updateCartelWinnerBronze() {
		FileConfiguration configRanking = plugin.getFileRanking();
		if (!configRanking.contains("BlockWinner.bronce"))
			return;
		double x = Double.parseDouble(configRanking.getString("BlockWinner.bronce.x"));
		double y = Double.parseDouble(configRanking.getString("BlockWinner.bronce.y"));
		double z = Double.parseDouble(configRanking.getString("BlockWinner.bronce.z"));
		Location loc = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x, y, z);
		Block signBlock = loc.getWorld().getBlockAt(loc);

		x = Double.parseDouble(configRanking.getString("CabezaWinner.bronce.x"));
		y = Double.parseDouble(configRanking.getString("CabezaWinner.bronce.y"));
		z = Double.parseDouble(configRanking.getString("CabezaWinner.bronce.z"));
		String direccion = configRanking.getString("CabezaWinner.bronce.direccion");
		Location locSkull = new Location(Bukkit.getWorld(plugin.getAdminArenas().locMainLobby.getWorld().getName()), x,
				y, z);

		String namePlayer = configRanking.getString("ThirdPlaceVictorias.name");

		setSkull(locSkull, direccion, namePlayer);

		Sign s = (Sign) signBlock.getState();
		s.setLine(0, ChatColor.GOLD + "" + ChatColor.BOLD + "TOP WINNERS");
		s.setLine(1, ChatColor.BOLD + "#3");
		s.setLine(2, namePlayer);
		s.setLine(3, configRanking.getString("ThirdPlaceVictorias.victorias"));
		s.update();

	}

	/**
	 * Places a head block using deprecated numeric ids, hence the annotation. The Skull cast only
	 * happens if the block really became a skull. direccion changes the rotation only when it is
	 * SOUTH, NORTH, EAST or WEST; any other value leaves the rotation as it is, and a null
	 * direccion throws on equals.
	 */
	@SuppressWarnings("deprecation")
	private void setSkull(Location locSkull, String direccion, String playerName) {
		Block cabezaBlock = locSkull.getWorld().getBlockAt(locSkull);
		cabezaBlock.setTypeId(Material.SKULL.getId());
		if (cabezaBlock.getType().equals(Material.SKULL)) {
			Skull skull = (Skull) cabezaBlock.getState();
			// Sets the raw data byte to 1 before the rotation and owner are applied.
			skull.setRawData((byte) 1);

			if (direccion.equals("SOUTH"))
				skull.setRotation(BlockFace.SOUTH);
			if (direccion.equals("NORTH"))
				skull.setRotation(BlockFace.NORTH);
			if (direccion.equals("EAST"))
				skull.setRotation(BlockFace.EAST);
			if (direccion.equals("WEST"))
				skull.setRotation(BlockFace.WEST);

			skull.setOwner(playerName);
			// Writes rotation and owner back to the world; without this the head would keep its
			// previous state.
			skull.update();
		}

	}
}
