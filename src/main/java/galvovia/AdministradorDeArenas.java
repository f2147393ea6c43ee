/*
 * Keeps the plugin's arenas in a map keyed by name and fills them from the configuration returned
 * by plugin.getArenas(). loadConfigArenas creates one Arena per child of Arenas., and it must run
 * first. The other loaders look arenas up by name to attach spawns, a death spawn, settings, level
 * heights and times, a height, two corners and an access sign. The main lobby location is also
 * held here, set from the Lobby. section or through setLocationMainLobby, and getWorldLobby needs
 * it to be set. setChestsInArena passes each arena to the chest manager.
 */
package galvovia;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

public class AdministradorDeArenas {
	
	/**
	 * Public, so other managers read and iterate it directly; keys are arena names exactly as they
	 * appear in the configuration.
	 */
	public HashMap<String, Arena> arenas = new HashMap<String, Arena>();
	private GalvoVia plugin;
	/**
	 * Stays null until loadMainLobby finds a Lobby. section or setLocationMainLobby is called.
	 */
	public Location locMainLobby;
	
	public AdministradorDeArenas(GalvoVia plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * A name already in the map keeps its existing Arena, so loading again does not replace one
	 * that is already held.
	 */
	public void addArena(String arena) {
		if(!arenas.containsKey(arena)) {
			arenas.put(arena, new Arena(arena, plugin));
		}
	}
	
	/**
	 * Returns null for an unknown name, so callers must check the result before using it.
	 */
	public Arena getArena(String arena) {
		if(arenas.containsKey(arena)) {
			return arenas.get(arena);
		}
		return null;
	}
	
	public void setLocationMainLobby(Location locMainLobby) {
		this.locMainLobby = locMainLobby;
	}
	
	public Location getLocationMainLobby() {
		return locMainLobby;
	}
	
	//Si contiene el nombre es porque dicha arena esta creada
	public boolean isWorldArena(String arena) {
		return arenas.containsKey(arena);
	}
	
	
	/**
	 * Leaves locMainLobby unchanged when the section is absent. Coordinates are stored as strings
	 * and parsed, so a missing key gives a null string and Double.valueOf throws
	 * NullPointerException, and a non-numeric one throws NumberFormatException. Bukkit.getWorld
	 * returns null when no world of that name is loaded, so the Location can hold a null world.
	 */
	public void loadMainLobby() {
		FileConfiguration arena = plugin.getArenas();
		if (!arena.contains("Lobby."))
			return;
		
		Location loc = new Location(Bukkit.getWorld(arena.getString("Lobby..Mundo")), Double.valueOf(arena.getString("Lobby..x")),
				Double.valueOf(arena.getString("Lobby..y")),
				Double.valueOf(arena.getString("Lobby..z")),
				Float.valueOf(arena.getString("Lobby..yaw")),
				Float.valueOf(arena.getString("Lobby..pitch")));
		
		locMainLobby = loc;
	}
	
	public String getWorldLobby() {
		// Throws NullPointerException if the lobby was never loaded or set, or if its world is
		// null.
		return locMainLobby.getWorld().getName();
	}

	
	public void loadConfigArenas(){
		FileConfiguration config = plugin.getArenas();

		if (!config.contains("Arenas."))
			return;
		
		// getKeys(false) lists only direct children, so each child name becomes one arena and the
		// values nested under it are not read here.
		for (String key : config.getConfigurationSection("Arenas.").getKeys(false)) {
				addArena(key);
				Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + "---añadida arena-" + key);
			}
	}
	
 	public void loadConfigSpawnsPlayers(){
 		FileConfiguration arena = plugin.getArenas();
 		
		if (!arena.contains("Spawns."))
			return;
		
		// An arena without its own Spawns.<name> section is skipped.
		arenas.forEach((index, valor) -> {
			if (arena.contains("Spawns." + index)) {
				// Each child key is one spawn point, added with addSpawnPlayer in key order; the
				// five numeric fields must all be present or parsing throws.
				for (String key : arena.getConfigurationSection("Spawns." + index).getKeys(false)) {
					double x1 = Double
							.valueOf(arena.getString("Spawns." + index.concat(".") + key + ".x"));
					double y1 = Double
							.valueOf(arena.getString("Spawns." + index.concat(".") + key + ".y"));

					double z1 = Double
							.valueOf(arena.getString("Spawns." + index.concat(".") + key + ".z"));

					float yaw = Float
							.valueOf(arena.getString("Spawns." + index.concat(".") + key + ".yaw"));

					float pitch = Float
							.valueOf(arena.getString("Spawns." + index.concat(".") + key + ".pitch"));

					String world1 = arena.getString("Spawns." + index.concat(".") + key + ".World");

					Location locSpawnPlayer = new Location(Bukkit.getServer().getWorld(world1),
							x1, y1, z1, yaw, pitch);

					arenas.get(index).addSpawnPlayer(locSpawnPlayer);
				}
			}
		});
		
	}
 	
 	public void loadConfigSpawnsDied(){
 		FileConfiguration arena = plugin.getArenas();
 		
		if (!arena.contains("spawndied."))
			return;
		
		// Here each key is itself an arena name, with one spectator spot per arena and no yaw or
		// pitch, so the Location gets yaw and pitch 0. The arena must already be loaded by
		// loadConfigArenas, otherwise arenas.get returns null.
		for (String key : arena.getConfigurationSection("spawndied.").getKeys(false)) {
			if (arena.contains("spawndied." + key)) {
				double x1 = Double.valueOf(arena.getString("spawndied." + key + ".x"));

				double y1 = Double.valueOf(arena.getString("spawndied." + key + ".y"));

				double z1 = Double.valueOf(arena.getString("spawndied." + key + ".z"));

				String world1 = arena.getString("spawndied." + key + ".World");

				Location locSpectate = new Location(Bukkit.getServer().getWorld(world1), x1,
						y1, z1);

				arenas.get(key).setSpawnDied(locSpectate);
			}
		}
	
	}
 	
 	public void loadSettingArena() {
 		FileConfiguration arena = plugin.getArenas();
 		if(!arena.contains("SETTINGS."))
 			return;
 		for (String key : arena.getConfigurationSection("SETTINGS.").getKeys(false)) {
			if (arena.contains("SETTINGS." + key)) {
				
				// Boolean.valueOf gives true only for "true" in any case, so a missing or
				// misspelled isLevels gives false; a missing minplayerstart makes Integer.valueOf
				// throw. For example, "TRUE" and "4" set the arena type to true and the minimum to
				// 4.
				String isLevels = arena.getString("SETTINGS." + key + ".isLevels");
				String minplayersstart = arena.getString("SETTINGS." + key + ".minplayerstart");
				//obtener tipo de arena
				arenas.get(key).setTipoArena(Boolean.valueOf(isLevels));
				//obtener cantidad minumina de jugadores para empezar
				arenas.get(key).setMinPlayersToStart(Integer.valueOf(minplayersstart));
				
			}
		}
 		
 			
 	}

	
	public void loadConfigLevels(){
		//este seria la altura donde aparece el chest
		FileConfiguration arena = plugin.getArenas();
		if(!arena.contains("Ylevel."))
			return;
		// As with spawns, an arena without its own Ylevel.<name> section is skipped. Values are
		// added in key order.
		arenas.forEach((index, valor) -> {
			if (arena.contains("Ylevel." + index)) {
				for (String key : arena.getConfigurationSection("Ylevel." + index).getKeys(false)) {
					int level0 = Integer.valueOf(arena.getString("Ylevel." + index.concat(".") + key + ".level"));
					arenas.get(index).level.add(level0);
				}
			}
			
        });
		
	}
	/**
	 * Same per-arena pattern as loadConfigLevels: every child's TimeLevel value is appended to
	 * that arena's timeLevel list in key order.
	 */
	public void loadConfigTimeLevels(){
		FileConfiguration arena = plugin.getArenas();
		if(!arena.contains("TimeLevel."))
			return;
		arenas.forEach((index, valor) -> {
			if (arena.contains("TimeLevel." + index)) {
				for (String key : arena.getConfigurationSection("TimeLevel." + index).getKeys(false)) {
					int timeLevel = Integer.valueOf(arena.getString("TimeLevel." + index.concat(".") + key + ".TimeLevel"));
					arenas.get(index).timeLevel.add(timeLevel);
				}
			}
			
        });
		
	}
	/**
	 * Same pattern again, appending each TimeOpenLevel value to the arena's openTimeLevel list.
	 */
	public void loadConfigOpenTimeLevels(){
		FileConfiguration arena = plugin.getArenas();
		if(!arena.contains("TimeOpenLevel."))
			return;
		arenas.forEach((index, valor) -> {
			if (arena.contains("TimeOpenLevel." + index)) {
				for (String key : arena.getConfigurationSection("TimeOpenLevel." + index).getKeys(false)) {
					int openTimeLevel = Integer.valueOf(arena.getString("TimeOpenLevel." + index.concat(".") + key + ".TimeOpenLevel"));
					arenas.get(index).openTimeLevel.add(openTimeLevel);
				}
			}
			
        });
		
	}
	public void loadConfigHigh(){
		FileConfiguration arena = plugin.getArenas();
		
		if(!arena.contains("HighLevel."))
			return;
		
		// One integer per arena name, written straight into that arena's high field.
		for (String key : arena.getConfigurationSection("HighLevel.").getKeys(false)) {
			if (arena.contains("HighLevel." + key)) {
				int high = Integer.valueOf(arena.getString("HighLevel." + key + ".high"));

				arenas.get(key).high = high;
			}
		}
		
	}
	/**
	 * Only x and z are read, as integers, so a stored value such as "10.5" makes Integer.valueOf
	 * throw; loadConfigCorner2 fills the second pair the same way.
	 */
	public void loadConfigCorner1(){
		FileConfiguration arena = plugin.getArenas();
		
		if(!arena.contains("corner1."))
			return;
		
		for (String key : arena.getConfigurationSection("corner1.").getKeys(false)) {
			if (arena.contains("corner1." + key)) {
				int corner1x = Integer.valueOf(arena.getString("corner1." + key + ".x"));

				arenas.get(key).corner1x = corner1x;
				
				int corner1z = Integer.valueOf(arena.getString("corner1." + key + ".z"));

				arenas.get(key).corner1z = corner1z;
			}
		}
		
	}
	public void loadConfigCorner2(){
		FileConfiguration arena = plugin.getArenas();
		
		if(!arena.contains("corner2."))
			return;
		
		for (String key : arena.getConfigurationSection("corner2.").getKeys(false)) {
			if (arena.contains("corner2." + key)) {
	
				int corner2x = Integer.valueOf(arena.getString("corner2." + key + ".x"));

				arenas.get(key).corner2x = corner2x;
				
				int corner2z = Integer.valueOf(arena.getString("corner2." + key + ".z"));

				arenas.get(key).corner2z = corner2z;
			}
		}
		
	}
	
	public void loadConfigCarteles (){
		FileConfiguration arena = plugin.getArenas();
		if (!arena.contains("Carteles."))
			return;
		
		for (String key : arena.getConfigurationSection("Carteles.").getKeys(false)) {
			if (arena.contains("Carteles." + key)) {
					double x1 = Double
							.valueOf(arena.getString("Carteles." + key + ".x"));
					double y1 = Double
							.valueOf(arena.getString("Carteles." + key + ".y"));
					double z1 = Double
							.valueOf(arena.getString("Carteles." + key + ".z"));
					String world1 = arena.getString("Carteles." + key	+ ".World");
	
					Location locCartel = new Location(Bukkit.getWorld(world1), x1, y1, z1);
					CartelAcceso cartel = new CartelAcceso(locCartel, key, plugin);
					
					// Must come before updateLineCarteles, which reads the sign back through
					// getCartelAcceso.
					arenas.get(key).SetCartelAcceso(cartel);
					updateLineCarteles(arenas.get(key), 1, key, 0);
					
					Arena arenaCartel = arenas.get(key);
					int cantidadActualjugadores = arenaCartel.getAmountPlayersInArena();
					int cantidadMaxPlayers = arenaCartel.getCantidadMaximaJugadores();
					
					updateLineCarteles(arenas.get(key), 2, cantidadActualjugadores + "/" + cantidadMaxPlayers,0);
			}
		}	
	}
	
	/**
	 * Writes at the sign's own stored location, so the arena must already have a sign attached.
	 */
	public void updateLineCarteles(Arena arena, int numberLine, String line1, int color) {
		CartelAcceso cartel = arena.getCartelAcceso();
		cartel.setLine(cartel.getLocationCartel(), numberLine, line1, color);
	}



	/**
	 * Arenas should already be loaded, because only the arenas in the map at call time get chests.
	 */
	public void setChestsInArena () {
		arenas.forEach((index, valor) -> {
			plugin.getAdminCofres().loadConfigChestArena(valor);
        });
		
	}
	
}
