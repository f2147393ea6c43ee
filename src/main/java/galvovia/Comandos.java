/*
 * Handles the plugin's admin command. An operator player gives a subcommand name as the first
 * argument, and the matching branch records a position, setting or rank in one of the plugin's
 * YAML configurations. Most branches read the player's location or the block the player looks at,
 * refuse a duplicate, call set on the arenas FileConfiguration from GalvoVia, then call saveArenas
 * to persist it. The ranking-sign branches write the ranking file and call saveRanking.
 * enabletablist writes the main config. setrank writes either through plugin.playerDataSQL or to
 * the ranks file. Helpers on other managers are called along the way, such as
 * AdminArenas.loadMainLobby after the lobby is stored and AdminCofres.getPlayerDirection for
 * stored facings.
 */
package galvovia;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Bukkit calls onCommand on this executor for each use of the command. Every call reads the files
 * it needs from the plugin at that moment, so a branch gets no data from earlier calls except what
 * was saved to those files.
 */
public class Comandos implements CommandExecutor {

    /**
     * Owning plugin, through which the arenas, ranking and ranks files, the main config, their
     * save methods, the SQL connection and the helper managers are reached.
     */
    private GalvoVia plugin;
    boolean lobbyseleccionado = false;

    public Comandos(GalvoVia plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns true only after setspawn or setchest store a new point. Every other path, successful
     * or not, returns false, which Bukkit treats as a failed command and answers with the usage
     * text registered for it. Subcommands are tested with separate if statements rather than
     * else-if, but the names are distinct, so at most one branch runs. Branches read their
     * arguments by fixed index without checking args.length, so a missing argument throws
     * ArrayIndexOutOfBoundsException, except in save, where the try covers the read.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {


        // Every subcommand uses the sender's location, target block or messages, so the sender has
        // to be a player; a console sender is refused.
        if (!(sender instanceof Player)) {
            return false;
        }
        // The cast is safe only because of the instanceof test above.
        Player p = (Player) sender;
        // CONFIGURACION LOCAL
        FileConfiguration arena = plugin.getArenas();



        // With no arguments, or a sender who is not an operator, nothing is done and the method
        // falls through to return false.
        if (args.length > 0) {
            if (p.isOp()) {
                if (args.length > 0) {
                    // Usage: setlobby. The main lobby is stored at the admin's location and loaded at once.
                    if (args[0].equalsIgnoreCase("setlobby")) {
                        Location loc = p.getLocation();
                        // World name and exact position, including fractions, yaw and pitch, are
                        // stored without rounding, unlike the centred values of setspawn. Each
                        // call overwrites the previous lobby.
                        arena.set("Lobby..Mundo", loc.getWorld().getName());
                        arena.set("Lobby..x", loc.getX());
                        arena.set("Lobby..y", loc.getY());
                        arena.set("Lobby..z", loc.getZ());
                        arena.set("Lobby..yaw", loc.getYaw());
                        arena.set("Lobby..pitch", loc.getPitch());
                        plugin.saveArenas();
                        // Called only after all six lobby values are set and saved, so whatever it
                        // reads from the arenas file already holds the new position.
                        plugin.getAdminArenas().loadMainLobby();
                        p.sendMessage(ChatColor.GREEN + "Lobby OK");
                    }
                    if (args[0].equalsIgnoreCase("setdraw")) {
                        // Usage: setdraw. The cast selects the overload taking a set of block ids.
                        // Passing null means only air is see-through, so this is the first non-air
                        // block within 3 blocks. If nothing is that close, the block returned is
                        // air, and the beacon test refuses it.
                        Block b = p.getTargetBlock(((HashSet<Byte>) null), 3);
                        if (!b.getType().equals(Material.BEACON)) {
                            p.sendMessage("Isn't BEACON");
                            return false;
                        }
                        // Block locations are whole numbers, so a beacon at block 12, 70, -4 is
                        // saved as 12.0, 70.0, -4.0. Only one draw point exists, and each call
                        // overwrites it.
                        double x = b.getLocation().getX();
                        double y = b.getLocation().getY();
                        double z = b.getLocation().getZ();
                        arena.set("Draw.x", x);
                        arena.set("Draw.y", y);
                        arena.set("Draw.z", z);
                        plugin.saveArenas();
                        p.sendMessage(ChatColor.GREEN + "Draw is OK ");

                    }
                    // Usage: setspawn <world> <name>. args[1] is the world key and args[2] the
                    // spawn name, so the stored World is the typed argument, not necessarily the
                    // world the admin stands in.
                    if (args[0].equalsIgnoreCase("setspawn")) {
                        String nombre = args[2];		//Creo la variable y le doy el valor de lo que el jugador escribió como tercer argumento en el comando
                        String world = args[1];
                        // SpawnsStatic PROPIEDADES
                        double x = p.getLocation().getX();
                        double y = p.getLocation().getY();
                        double z = p.getLocation().getZ();
                        double pitch = p.getLocation().getPitch();
                        double yaw = p.getLocation().getYaw();

                        // Centres the point on its block. The int cast truncates towards zero, so
                        // the half block is added for positive values and subtracted for negative
                        // ones. x 10.7 gives 10 + 0.5 = 10.5, and x -3.2 gives -3 - 0.5 = -3.5,
                        // the centre of block -4 where the player stands.
                        double x2 = 0;
                        if (x < 0) {
                            x2 = (int) x - 0.5;
                        } else {
                            x2 = (int) x + 0.5;
                        }
                        // Height is truncated to a whole number: 64.0 stays 64.0 and 64.9 becomes
                        // 64.0.
                        double y2 = (int) (y);

                        double z2 = 0;
                        if (z < 0) {
                            z2 = (int) z - 0.5;
                        } else {
                            z2 = (int) z + 0.5;
                        }
                        // Yaw and pitch are cut to whole degrees towards zero, so yaw -45.9
                        // becomes -45 and pitch 12.7 becomes 12.
                        int yaw2 = (int) yaw;
                        int pitch2 = (int) pitch;

                        double x1 = 0, y1 = 0, z1 = 0;
                        String world1 = "";

                        // Each existing spawn in the same world section is checked before anything
                        // is written. A spawn with the same name refuses the command, as does one
                        // whose stored centred coordinates and World equal the new ones. Because
                        // x2, y2 and z2 are normalised, two admins standing anywhere inside the
                        // same block produce equal values and the second is caught here.
                        if (arena.contains("Spawns." + world)) {
                            for (String key : arena.getConfigurationSection("Spawns." + world).getKeys(false)) {
                                if (key.equals(nombre)) {
                                    p.sendMessage(ChatColor.RED + "Ese número ya existe");
                                    return false;
                                } else {
                                    // getString turns the stored number into text, which
                                    // Double.valueOf parses back. An entry lacking x, y or z makes
                                    // getString return null, and Double.valueOf then throws
                                    // NullPointerException.
                                    x1 = Double.valueOf(arena.getString("Spawns." + world.concat(".") + key + ".x"));
                                    y1 = Double.valueOf(arena.getString("Spawns." + world.concat(".") + key + ".y"));
                                    z1 = Double.valueOf(arena.getString("Spawns." + world.concat(".") + key + ".z"));
                                    world1 = arena.getString("Spawns." + world.concat(".") + key + ".World");

                                    if (x2 == x1 && y2 == y1 && z2 == z1 && world.equals(world1)) {
                                        p.sendMessage(ChatColor.RED + "Ya existe una Spawn en esa posición");
                                        return false;
                                    }
                                }
                            }
                        }


                        // Stored under Spawns.<world>.<name> as x, y, z, yaw, pitch and World. The
                        // World entry repeats the section key, and the duplicate test above
                        // compares against it.
                        arena.set("Spawns." + world.concat(".") + nombre + ".x", x2);
                        arena.set("Spawns." + world.concat(".") + nombre + ".y", y2);
                        arena.set("Spawns." + world.concat(".") + nombre + ".z", z2);
                        arena.set("Spawns." + world.concat(".") + nombre + ".yaw", yaw2);
                        arena.set("Spawns." + world.concat(".") + nombre + ".pitch", pitch2);
                        arena.set("Spawns." + world.concat(".") + nombre + ".World", world);
                        plugin.saveArenas();
                        p.sendMessage(ChatColor.GREEN + "Spawn " + ChatColor.YELLOW + nombre + ChatColor.GREEN + " creado correctamente");
                        return true;

                    }
                    // Usage: setchest <world> <name>. The chest point is the block the admin looks
                    // at within 3 blocks, not the admin's own position. The facing from
                    // AdminCofres.getPlayerDirection is stored with it as direccion.
                    if (args[0].equalsIgnoreCase("setchest")) {
                        String nombre = args[2];		//Creo la variable y le doy el valor de lo que el jugador escribió como tercer argumento en el comando
                        String world = args[1];
                        // CHEST PROPIEDADES
                        Block b = p.getTargetBlock(((HashSet<Byte>) null), 3);
                        // Non-solid targets are refused, including the air returned when nothing
                        // is within 3 blocks.
                        if (b.getType().isSolid() == false) {
                            p.sendMessage("Debes mirar hacia un bloque sólido");
                            return false;
                        }

                        // Block coordinates are whole numbers, unlike the centred spawn values, so
                        // the duplicate test below matches only the very same block.
                        double x2 = b.getLocation().getX();
                        double y2 = b.getLocation().getY();
                        double z2 = b.getLocation().getZ();
                        double pitch = p.getLocation().getPitch();
                        double yaw = p.getLocation().getYaw();
                        int yaw2 = (int) yaw;
                        int pitch2 = (int) pitch;

                        double x1 = 0, y1 = 0, z1 = 0;
                        String world1 = "";

                        // Same refusal rules as for spawns, applied under the chests section: a
                        // repeated name, or a chest already stored at these block coordinates in
                        // this world.
                        if (arena.contains("chests." + world)) {
                            for (String key : arena.getConfigurationSection("chests." + world).getKeys(false)) {
                                if (key.equals(nombre)) {
                                    p.sendMessage(ChatColor.RED + "Ese número ya existe");
                                    return false;
                                } else {
                                    x1 = Double.valueOf(arena.getString("chests." + world.concat(".") + key + ".x")); //Obtenemos las coordenadas del cofre
                                    y1 = Double.valueOf(arena.getString("chests." + world.concat(".") + key + ".y"));
                                    z1 = Double.valueOf(arena.getString("chests." + world.concat(".") + key + ".z"));
                                    world1 = arena.getString("chests." + world.concat(".") + key + ".World");

                                    // Values read back from the file are the same whole-number
                                    // doubles written earlier, so exact comparison is enough to
                                    // spot the same block.
                                    if (x2 == x1 && y2 == y1 && z2 == z1 && world.equals(world1)) {
                                        p.sendMessage(ChatColor.RED + "Ya existe un CHEST en esa posición");
                                        return false;
                                    }
                                }
                            }
                        }


                        arena.set("chests." + world.concat(".") + nombre + ".x", x2);
                        arena.set("chests." + world.concat(".") + nombre + ".y", y2);
                        arena.set("chests." + world.concat(".") + nombre + ".z", z2);
                        arena.set("chests." + world.concat(".") + nombre + ".yaw", yaw2);
                        arena.set("chests." + world.concat(".") + nombre + ".pitch", pitch2);
                        arena.set("chests." + world.concat(".") + nombre + ".World", world);
                        // Taken from the admin's facing when the command runs, not from the block
                        // itself.
                        arena.set("chests." + world.concat(".") + nombre + ".direccion", plugin.getAdminCofres().getPlayerDirection(p));

                        plugin.saveArenas();

                        p.sendMessage(ChatColor.GREEN + "Chest " + ChatColor.YELLOW + nombre + ChatColor.GREEN + " creado correctamente");
                        return true;
                    }
                    // Usage: setspawndied <world>. One such point exists per world key. Each call
                    // overwrites it, with no duplicate check.
                    if (args[0].equalsIgnoreCase("setspawndied")) {
                        String world = args[1];
                        double x = p.getLocation().getX();
                        double y = p.getLocation().getY();
                        double z = p.getLocation().getZ();
                        double pitch = p.getLocation().getPitch();
                        double yaw = p.getLocation().getYaw();

                        // Centres the point on its block as setspawn does, the half block going
                        // away from zero on each side.
                        double x2 = x < 0 ? ((int) x) - 0.5 : ((int) x) + 0.5;
                        double z2 = z < 0 ? ((int) z) - 0.5 : ((int) z) + 0.5;
                        int yaw2 = (int) yaw;
                        int pitch2 = (int) pitch;

                        // Keyed and labelled by the typed world argument, like setspawn.
                        arena.set("spawndied." + world + ".World", world);
                        arena.set("spawndied." + world + ".x", x2);
                        // Unlike setspawn, y keeps its fraction, so 64.37 is stored as 64.37.
                        arena.set("spawndied." + world + ".y", y);
                        arena.set("spawndied." + world + ".z", z2);
                        arena.set("spawndied." + world + ".yaw", yaw2);
                        arena.set("spawndied." + world + ".pitch", pitch2);

                        plugin.saveArenas();

                        p.sendMessage(ChatColor.GREEN + "Spawn died OK");

                    }
                    // Usage: setaccess <arena>. The target must be a wall sign within 5 blocks.
                    // Here the Material-set overload is called with null, so again only air is
                    // see-through. One sign is kept per arena: a different position overwrites the
                    // old one.
                    if (args[0].equalsIgnoreCase("setaccess")) {
                        Block bloque = p.getTargetBlock((Set<Material>) null, 5);
                        if (!bloque.getType().equals(Material.WALL_SIGN)) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3No estás apuntando a un cartel"));
                        } else {
                            // The sign's world is taken from where the admin stands, not from the
                            // arena argument.
                            String lobby = p.getWorld().getName();
                            String arenas = args[1];

                            double x1 = 0, y1 = 0, z1 = 0;
                            String world1 = "";
                            double x2 = bloque.getLocation().getX();
                            double y2 = bloque.getLocation().getY();
                            double z2 = bloque.getLocation().getZ();

                            if (arena.contains("Carteles." + arenas)) {
                                // Coordinates were written as block ints. getString gives text
                                // such as "12", which parses to 12.0 and compares equal to the
                                // block location's 12.0.
                                x1 = Double.valueOf(arena.getString("Carteles." + arenas + ".x"));
                                y1 = Double.valueOf(arena.getString("Carteles." + arenas + ".y"));
                                z1 = Double.valueOf(arena.getString("Carteles." + arenas + ".z"));
                                world1 = arena.getString("Carteles." + arenas + ".World");

                                // Refused only when the stored sign of this arena is at the same
                                // block and in the world the admin now stands in.
                                if (x2 == x1 && y2 == y1 && z2 == z1 && lobby.equals(world1)) {
                                    p.sendMessage(ChatColor.RED + "Ya existe una cartel de acceso en esa posición");
                                    return false;
                                }

                            }


                            arena.set("Carteles." + arenas + ".World", lobby);
                            // Block getX, getY and getZ return ints, so the sign is stored as
                            // whole block coordinates.
                            arena.set("Carteles." + arenas + ".x", bloque.getX());
                            arena.set("Carteles." + arenas + ".y", bloque.getY());
                            arena.set("Carteles." + arenas + ".z", bloque.getZ());
                            p.sendMessage(ChatColor.GREEN + "Cartel de acceso creado corectmante");
                            plugin.saveArenas();

                        }
                    }
                    // Usage: setcorner1, then setcorner2. They store the two horizontal corners of
                    // the current world's area. Height is not kept, and the values are keyed by
                    // the world the admin stands in.
                    if (args[0].equalsIgnoreCase("setcorner1")) {

                        String arenas = p.getWorld().getName();
                        // The int cast truncates towards zero: x 10.9 gives 10 and -3.7 gives -3.
                        int x2 = (int) p.getLocation().getX();
                        int z2 = (int) p.getLocation().getZ();
                        // Only a repeat of the stored corner is refused; any other position
                        // replaces it.
                        if (arena.contains("corner1." + arenas)) {
                            int x1 = Integer.valueOf(arena.getString("corner1." + arenas + ".x"));
                            int z1 = Integer.valueOf(arena.getString("corner1." + arenas + ".z"));
                            if (x2 == x1 && z2 == z1) {
                                p.sendMessage(ChatColor.RED + "Ya existe una cartel de acceso en esa posición");
                                return false;
                            }

                        }

                        arena.set("corner1." + arenas + ".x", x2);
                        arena.set("corner1." + arenas + ".z", z2);
                        p.sendMessage(ChatColor.GREEN + "corner 1 ok. Set corner2");
                        plugin.saveArenas();
                    }
                    // Same rules as setcorner1 for the second corner. The first reply prompts for
                    // this one, but nothing makes the order compulsory.
                    if (args[0].equalsIgnoreCase("setcorner2")) {

                        String arenas = p.getWorld().getName();
                        int x2 = (int) p.getLocation().getX();
                        int z2 = (int) p.getLocation().getZ();
                        if (arena.contains("corner2." + arenas)) {
                            int x1 = Integer.valueOf(arena.getString("corner2." + arenas + ".x"));
                            int z1 = Integer.valueOf(arena.getString("corner2." + arenas + ".z"));
                            if (x2 == x1 && z2 == z1) {
                                p.sendMessage(ChatColor.RED + "Ya existe una cartel de acceso en esa posición");
                                return false;
                            }

                        }

                        arena.set("corner2." + arenas + ".x", x2);
                        arena.set("corner2." + arenas + ".z", z2);
                        p.sendMessage(ChatColor.GREEN + "corner 2 ok");
                        plugin.saveArenas();
                    }

                    //   SKYWARS  MODE LEVELS  //////////////
                    if (args[0].equalsIgnoreCase("settimelevel")) {        //ENTRADA: settimelevel level tiempo

                        // Values are keyed by the world the admin stands in, as
                        // TimeLevel.<world>.<level>. The time is stored as the typed text without
                        // a numeric check.
                        String arenas = p.getWorld().getName();
                        String level = args[1];
                        String timeLevel = args[2];
                        arena.set("TimeLevel." + arenas.concat(".") + level + ".TimeLevel", timeLevel);
                        // Level "1" is treated as the last one entered and ends the series. Any
                        // other level replies with level + 1 as the next to set, so level 3
                        // answers "Set Time next level 4". A level that is not an integer throws
                        // NumberFormatException here, after set but before saveArenas, so the
                        // value sits only in memory until some later save.
                        if (!level.equals("1")) {
                            int nextlevel = (Integer.valueOf(level));
                            p.sendMessage(ChatColor.GREEN + "Set Time next level " + ++nextlevel);
                        } else {
                            p.sendMessage(ChatColor.GREEN + "All levels ok ");
                        }

                        plugin.saveArenas();
                    }
                    // Same flow as settimelevel, for the open time of a level, kept under
                    // TimeOpenLevel.<world>.<level>.
                    if (args[0].equalsIgnoreCase("settimeopenlevel")) {        //ENTRADA: settimeopenlevel level tiempo

                        String arenas = p.getWorld().getName();
                        String level = args[1];
                        String timeOpenLevel = args[2];
                        arena.set("TimeOpenLevel." + arenas.concat(".") + level + ".TimeOpenLevel", timeOpenLevel);
                        if (!level.equals("1")) {
                            int nextlevel = (Integer.valueOf(level));
                            p.sendMessage(ChatColor.GREEN + "Set Open Time next level " + ++nextlevel);
                        } else {
                            p.sendMessage(ChatColor.GREEN + "All levels ok ");
                        }

                        plugin.saveArenas();
                    }

                    if (args[0].equalsIgnoreCase("setlevel")) {        //ENTRADA: setlevel level

                        String arenas = p.getWorld().getName();
                        String level = args[1];
                        // The admin's height, truncated to a whole number, marks the given level
                        // in the current world. Standing at y 80.6 stores 80.
                        int y2 = (int) p.getLocation().getY();
                        arena.set("Ylevel." + arenas.concat(".") + level + ".level", y2);

                        if (!level.equals("1")) {
                            int nextlevel = (Integer.valueOf(level));
                            p.sendMessage(ChatColor.GREEN + "Set next level " + ++nextlevel);
                        } else {
                            p.sendMessage(ChatColor.GREEN + "All levels ok ");
                        }

                        plugin.saveArenas();
                    }

                    if (args[0].equalsIgnoreCase("sethighlevel")) {        //ENTRADA: sethighlevel 100

                        String arenas = p.getWorld().getName();
                        // The maximum height is stored as the typed text under
                        // HighLevel.<world>.high, with no number check.
                        String high = args[1];
                        arena.set("HighLevel." + arenas + ".high", high);
                        p.sendMessage(ChatColor.GREEN + "High level " + high);
                        plugin.saveArenas();
                    }

                    // Usage: save <world>. The try also covers reading the argument. A missing
                    // argument ends in the error message rather than an exception, and so does an
                    // unknown world, whose null lookup throws NullPointerException inside the try.
                    if (args[0].equalsIgnoreCase("save")) {
                        try {
                            String world = args[1];
                            // Writes that world to disk; the arenas file is not touched.
                            Bukkit.getServer().getWorld(world).save();
                            p.sendMessage("Mundo salvado");
                        } catch (Exception e) {
                            p.sendMessage(ChatColor.RED + "Error al salvar el mundo. Comprueba si existe");
                        }

                    }

                    // islevels arena false
                    if (args[0].equalsIgnoreCase("islevels")) {
                        // Usage: islevels <arena> <true|false>. The flag is written only if the
                        // arena has none yet. A second call leaves the first value in place, while
                        // the reply still echoes the new argument. The value is stored as text.
                        String isLevels = args[2];
                        String arena_ = args[1];
                        if (!arena.contains("SETTINGS." + arena_.concat(".") + "isLevels")) {
                            arena.set("SETTINGS." + arena_.concat(".") + "isLevels", isLevels);
                        }
                        p.sendMessage(ChatColor.GREEN + "SkyWars in mode levels= " + isLevels);
                        plugin.saveArenas();
                    }

                    // setminplayers arena 2
                    if (args[0].equalsIgnoreCase("setminplayers")) {
                        // Usage: setminplayers <arena> <count>. Same write-once rule, stored as
                        // text under SETTINGS.<arena>.minplayerstart. The reply echoes the
                        // argument either way.
                        String min = args[2];
                        String arena_ = args[1];
                        if (!arena.contains("SETTINGS." + arena_.concat(".") + "minplayerstart")) {
                            arena.set("SETTINGS." + arena_.concat(".") + "minplayerstart", min);
                        }
                        p.sendMessage(ChatColor.GREEN + "Número mínimo de jugadores para empezar= " + min);
                        plugin.saveArenas();
                    }
                    //   createarena world arena
                    if (args[0].equalsIgnoreCase("createarena")) {
                        // Usage: createarena <world> <arena>. Links an arena name to a world. An
                        // existing arena keeps its world, yet the file is saved and success is
                        // reported either way.
                        String world = args[1];
                        String arena_ = args[2];
                        if (!arena.contains("Arenas." + arena_)) {
                            arena.set("Arenas." + arena_.concat(".") + "world", world);
                            arena.set("Arenas." + arena_.concat(".") + "arena", arena_);
                        }
                        plugin.saveArenas();
                        p.sendMessage(ChatColor.GREEN + "Arena " + ChatColor.WHITE + arena_ + ChatColor.GREEN + " creada correctamente");

                    }

                    //   setip IP
                    if (args[0].equalsIgnoreCase("setip")) {
                        // Usage: setip <address>. The address is written only when the containment
                        // test finds nothing stored yet; the file is saved in both cases and no
                        // reply is sent.
                        String IP = args[1];

                        if (!arena.contains("IPSERVER.")) {
                            arena.set("IPSERVER", "");
                            arena.set("IPSERVER.IP", IP);
                        }
                        plugin.saveArenas();
                    }

                    //   enabletablist false
                    if (args[0].equalsIgnoreCase("enabletablist")) {
                        // The tab-list switch lives in the main config, not the arenas file, and
                        // is persisted with saveConfig.
                        FileConfiguration config = plugin.getConfig();
                        String enable = args[1];

                        // Only the exact lowercase strings true or false are accepted and stored,
                        // as text. Anything else, such as TRUE, is refused, but saveConfig still
                        // runs with the config unchanged.
                        if (enable.equals("true") || enable.equals("false")) {
                            config.set("EnableTabList.Enable", enable);
                            p.sendMessage(ChatColor.GREEN + "Enable Tab List: " + ChatColor.WHITE + enable);
                        } else {
                            p.sendMessage("Error configuartion enable Tab List");
                        }
                        plugin.saveConfig();
                    }

                    //   settimespectate 30
                    if (args[0].equalsIgnoreCase("settimespectate")) {
                        // Usage: settimespectate <seconds>. Written once, like setip. The
                        // confirmation is sent only when the value was actually written.
                        String time = args[1];

                        if (!arena.contains("TimeSpectate.")) {
                            arena.set("TimeSpectate", "");
                            arena.set("TimeSpectate.Time", time);
                            p.sendMessage(ChatColor.GREEN + "Time Spectate at " + time + " seconds OK");
                        }
                        plugin.saveArenas();
                    }
                    // Usage: tp <world>. The admin is switched to creative mode and then
                    // teleported to that world's spawn location.
                    if (args[0].equalsIgnoreCase("tp")) {
                        String world = args[1];
                        World mundo = Bukkit.getServer().getWorld(world);
                        // A world that is not loaded is refused.
                        if (mundo == null) {
                            return false;
                        }
                        Location loc = mundo.getSpawnLocation();
                        p.setGameMode(GameMode.CREATIVE);
                        p.teleport(loc);
                    }
                    ////////////////////// RANKING KILLER OR WINNER SAVE
                    if (args[0].equalsIgnoreCase("setgoldkiller")) {
                        FileConfiguration arenaRanking = plugin.getFileRanking();
                        Block bloque = p.getTargetBlock((Set<Material>) null, 5);
                        if (!bloque.getType().equals(Material.WALL_SIGN)) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&you are not pointing to a sign"));
                        } else {
                            if (arenaRanking.contains("BlockKiller.gold")) {
                                p.sendMessage(ChatColor.RED + "ya existe cartel gold");
                                return false;
                            } else {
                                // The head goes on the side of the sign away from the admin. When
                                // the sign shares the admin's x column, the z offset points away
                                // from the admin: a sign at 10, 64, 5 with the admin at z 7.3 puts
                                // the head at 10, 65, 4, and with the admin at z 2.1 at 10, 65, 6.
                                if (bloque.getX() == (int) Math.floor(p.getLocation().getX())) {
                                    if (bloque.getZ() < p.getLocation().getZ()) {
                                        arenaRanking.set("CabezaKiller.gold..x", bloque.getX());
                                        arenaRanking.set("CabezaKiller.gold..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.gold..z", bloque.getZ() - 1);
                                    } else {
                                        arenaRanking.set("CabezaKiller.gold..x", bloque.getX());
                                        arenaRanking.set("CabezaKiller.gold..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.gold..z", bloque.getZ() + 1);
                                    }

                                }
                                // The same rule applies along x when the sign shares the admin's z
                                // column. If both columns match, this block runs last and its
                                // values win. If neither matches, as when the admin stands
                                // diagonally, no head coordinates are written at all.
                                if (bloque.getZ() == (int) Math.floor(p.getLocation().getZ())) {
                                    if (bloque.getX() < p.getLocation().getX()) {
                                        arenaRanking.set("CabezaKiller.gold..x", bloque.getX() - 1);
                                        arenaRanking.set("CabezaKiller.gold..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.gold..z", bloque.getZ());
                                    } else {
                                        arenaRanking.set("CabezaKiller.gold..x", bloque.getX() + 1);
                                        arenaRanking.set("CabezaKiller.gold..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.gold..z", bloque.getZ());
                                    }
                                }
                                // direccion records the admin's facing, and the BlockKiller
                                // entries record the sign block itself. BlockKiller.gold is the
                                // key the existence test above uses.
                                arenaRanking.set("CabezaKiller.gold..direccion", plugin.getAdminCofres().getPlayerDirection(p));
                                arenaRanking.set("BlockKiller.gold..x", bloque.getX());
                                arenaRanking.set("BlockKiller.gold..y", bloque.getY());
                                arenaRanking.set("BlockKiller.gold..z", bloque.getZ());

                                // Saved to the ranking file, not the arenas file.
                                plugin.saveRanking();
                                p.sendMessage(ChatColor.GREEN + "Sign gold  killer ok");
                            }
                        }
                    }

                    // Usage: setsilverkiller. Same placement and refusal rules as setgoldkiller,
                    // using the silver keys of BlockKiller and CabezaKiller.
                    if (args[0].equalsIgnoreCase("setsilverkiller")) {

                        FileConfiguration arenaRanking = plugin.getFileRanking();
                        Block bloque = p.getTargetBlock((Set<Material>) null, 5);
                        if (!bloque.getType().equals(Material.WALL_SIGN)) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&you are not pointing to a sign"));
                        } else {
                            if (arenaRanking.contains("BlockKiller.silver")) {
                                p.sendMessage(ChatColor.RED + "ya existe cartel silver");
                                return false;
                            } else {
                                if (bloque.getX() == (int) Math.floor(p.getLocation().getX())) {
                                    if (bloque.getZ() < p.getLocation().getZ()) {
                                        arenaRanking.set("CabezaKiller.silver..x", bloque.getX());
                                        arenaRanking.set("CabezaKiller.silver..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.silver..z", bloque.getZ() - 1);
                                    } else {
                                        arenaRanking.set("CabezaKiller.silver..x", bloque.getX());
                                        arenaRanking.set("CabezaKiller.silver..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.silver..z", bloque.getZ() + 1);
                                    }

                                }
                                if (bloque.getZ() == (int) Math.floor(p.getLocation().getZ())) {
                                    if (bloque.getX() < p.getLocation().getX()) {
                                        arenaRanking.set("CabezaKiller.silver..x", bloque.getX() - 1);
                                        arenaRanking.set("CabezaKiller.silver..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.silver..z", bloque.getZ());
                                    } else {
                                        arenaRanking.set("CabezaKiller.silver..x", bloque.getX() + 1);
                                        arenaRanking.set("CabezaKiller.silver..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.silver..z", bloque.getZ());
                                    }
                                }
                                arenaRanking.set("CabezaKiller.silver..direccion", plugin.getAdminCofres().getPlayerDirection(p));
                                arenaRanking.set("BlockKiller.silver..x", bloque.getX());
                                arenaRanking.set("BlockKiller.silver..y", bloque.getY());
                                arenaRanking.set("BlockKiller.silver..z", bloque.getZ());

                                plugin.saveRanking();
                                p.sendMessage(ChatColor.GREEN + "Sign silver killer ok");
                            }
                        }
                    }
                    // Usage: setbroncekiller. Same rules as setgoldkiller, using the bronce keys.
                    if (args[0].equalsIgnoreCase("setbroncekiller")) {

                        FileConfiguration arenaRanking = plugin.getFileRanking();
                        Block bloque = p.getTargetBlock((Set<Material>) null, 5);
                        if (!bloque.getType().equals(Material.WALL_SIGN)) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&No estás apuntando a un cartel"));
                        } else {
                            if (arenaRanking.contains("BlockKiller.bronce")) {
                                p.sendMessage(ChatColor.RED + "ya existe cartel bronce");
                                return false;
                            } else {
                                if (bloque.getX() == (int) Math.floor(p.getLocation().getX())) {
                                    if (bloque.getZ() < p.getLocation().getZ()) {
                                        arenaRanking.set("CabezaKiller.bronce..x", bloque.getX());
                                        arenaRanking.set("CabezaKiller.bronce..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.bronce..z", bloque.getZ() - 1);
                                    } else {
                                        arenaRanking.set("CabezaKiller.bronce..x", bloque.getX());
                                        arenaRanking.set("CabezaKiller.bronce..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.bronce..z", bloque.getZ() + 1);
                                    }

                                }
                                if (bloque.getZ() == (int) Math.floor(p.getLocation().getZ())) {
                                    if (bloque.getX() < p.getLocation().getX()) {
                                        arenaRanking.set("CabezaKiller.bronce..x", bloque.getX() - 1);
                                        arenaRanking.set("CabezaKiller.bronce..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.bronce..z", bloque.getZ());
                                    } else {
                                        arenaRanking.set("CabezaKiller.bronce..x", bloque.getX() + 1);
                                        arenaRanking.set("CabezaKiller.bronce..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaKiller.bronce..z", bloque.getZ());
                                    }
                                }
                                arenaRanking.set("CabezaKiller.bronce..direccion", plugin.getAdminCofres().getPlayerDirection(p));
                                arenaRanking.set("BlockKiller.bronce..x", bloque.getX());
                                arenaRanking.set("BlockKiller.bronce..y", bloque.getY());
                                arenaRanking.set("BlockKiller.bronce..z", bloque.getZ());

                                plugin.saveRanking();
                                p.sendMessage(ChatColor.GREEN + "Sign bronze  killer ok");
                            }
                        }
                    }

                    // Usage: setgoldwinner. Same placement and refusal rules as setgoldkiller, but
                    // for the wins ranking, under BlockWinner.gold and CabezaWinner.gold.
                    if (args[0].equalsIgnoreCase("setgoldwinner")) {
                        FileConfiguration arenaRanking = plugin.getFileRanking();
                        Block bloque = p.getTargetBlock((Set<Material>) null, 5);
                        if (!bloque.getType().equals(Material.WALL_SIGN)) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&you are not pointing to a sign"));
                        } else {
                            if (arenaRanking.contains("BlockWinner.gold")) {
                                p.sendMessage(ChatColor.RED + "ya existe cartel gold");
                                return false;
                            } else {
                                if (bloque.getX() == (int) Math.floor(p.getLocation().getX())) {
                                    if (bloque.getZ() < p.getLocation().getZ()) {
                                        arenaRanking.set("CabezaWinner.gold..x", bloque.getX());
                                        arenaRanking.set("CabezaWinner.gold..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.gold..z", bloque.getZ() - 1);
                                    } else {
                                        arenaRanking.set("CabezaWinner.gold..x", bloque.getX());
                                        arenaRanking.set("CabezaWinner.gold..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.gold..z", bloque.getZ() + 1);
                                    }

                                }
                                if (bloque.getZ() == (int) Math.floor(p.getLocation().getZ())) {
                                    if (bloque.getX() < p.getLocation().getX()) {
                                        arenaRanking.set("CabezaWinner.gold..x", bloque.getX() - 1);
                                        arenaRanking.set("CabezaWinner.gold..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.gold..z", bloque.getZ());
                                    } else {
                                        arenaRanking.set("CabezaWinner.gold..x", bloque.getX() + 1);
                                        arenaRanking.set("CabezaWinner.gold..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.gold..z", bloque.getZ());
                                    }
                                }
                                arenaRanking.set("CabezaWinner.gold..direccion", plugin.getAdminCofres().getPlayerDirection(p));
                                arenaRanking.set("BlockWinner.gold..x", bloque.getX());
                                arenaRanking.set("BlockWinner.gold..y", bloque.getY());
                                arenaRanking.set("BlockWinner.gold..z", bloque.getZ());

                                plugin.saveRanking();
                                p.sendMessage(ChatColor.GREEN + "Sign gold  winner ok");
                            }
                        }
                    }

                    // Usage: setsilverwinner. Same rules as setgoldwinner, with the silver keys.
                    if (args[0].equalsIgnoreCase("setsilverwinner")) {
                        FileConfiguration arenaRanking = plugin.getFileRanking();
                        Block bloque = p.getTargetBlock((Set<Material>) null, 5);
                        if (!bloque.getType().equals(Material.WALL_SIGN)) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&you are not pointing to a sign"));
                        } else {
                            if (arenaRanking.contains("BlockWinner.silver")) {
                                p.sendMessage(ChatColor.RED + "ya existe cartel silver");
                                return false;
                            } else {
                                if (bloque.getX() == (int) Math.floor(p.getLocation().getX())) {
                                    if (bloque.getZ() < p.getLocation().getZ()) {
                                        arenaRanking.set("CabezaWinner.silver..x", bloque.getX());
                                        arenaRanking.set("CabezaWinner.silver..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.silver..z", bloque.getZ() - 1);
                                    } else {
                                        arenaRanking.set("CabezaWinner.silver..x", bloque.getX());
                                        arenaRanking.set("CabezaWinner.silver..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.silver..z", bloque.getZ() + 1);
                                    }

                                }
                                if (bloque.getZ() == (int) Math.floor(p.getLocation().getZ())) {
                                    if (bloque.getX() < p.getLocation().getX()) {
                                        arenaRanking.set("CabezaWinner.silver..x", bloque.getX() - 1);
                                        arenaRanking.set("CabezaWinner.silver..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.silver..z", bloque.getZ());
                                    } else {
                                        arenaRanking.set("CabezaWinner.silver..x", bloque.getX() + 1);
                                        arenaRanking.set("CabezaWinner.silver..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.silver..z", bloque.getZ());
                                    }
                                }
                                arenaRanking.set("CabezaWinner.silver..direccion", plugin.getAdminCofres().getPlayerDirection(p));
                                arenaRanking.set("BlockWinner.silver..x", bloque.getX());
                                arenaRanking.set("BlockWinner.silver..y", bloque.getY());
                                arenaRanking.set("BlockWinner.silver..z", bloque.getZ());

                                plugin.saveRanking();
                                p.sendMessage(ChatColor.GREEN + "Sign silver  winner ok");
                            }
                        }
                    }
                    // Usage: setbroncewinner. Same rules as setgoldwinner, with the bronce keys.
                    if (args[0].equalsIgnoreCase("setbroncewinner")) {
                        FileConfiguration arenaRanking = plugin.getFileRanking();
                        Block bloque = p.getTargetBlock((Set<Material>) null, 5);
                        if (!bloque.getType().equals(Material.WALL_SIGN)) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&you are not pointing to a sign"));
                        } else {
                            if (arenaRanking.contains("BlockWinner.bronce")) {
                                p.sendMessage(ChatColor.RED + "ya existe cartel bronce");
                                return false;
                            } else {
                                if (bloque.getX() == (int) Math.floor(p.getLocation().getX())) {
                                    if (bloque.getZ() < p.getLocation().getZ()) {
                                        arenaRanking.set("CabezaWinner.bronce..x", bloque.getX());
                                        arenaRanking.set("CabezaWinner.bronce..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.bronce..z", bloque.getZ() - 1);
                                    } else {
                                        arenaRanking.set("CabezaWinner.bronce..x", bloque.getX());
                                        arenaRanking.set("CabezaWinner.bronce..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.bronce..z", bloque.getZ() + 1);
                                    }

                                }
                                if (bloque.getZ() == (int) Math.floor(p.getLocation().getZ())) {
                                    if (bloque.getX() < p.getLocation().getX()) {
                                        arenaRanking.set("CabezaWinner.bronce..x", bloque.getX() - 1);
                                        arenaRanking.set("CabezaWinner.bronce..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.bronce..z", bloque.getZ());
                                    } else {
                                        arenaRanking.set("CabezaWinner.bronce..x", bloque.getX() + 1);
                                        arenaRanking.set("CabezaWinner.bronce..y", bloque.getY() + 1);
                                        arenaRanking.set("CabezaWinner.bronce..z", bloque.getZ());
                                    }
                                }
                                arenaRanking.set("CabezaWinner.bronce..direccion", plugin.getAdminCofres().getPlayerDirection(p));
                                arenaRanking.set("BlockWinner.bronce..x", bloque.getX());
                                arenaRanking.set("BlockWinner.bronce..y", bloque.getY());
                                arenaRanking.set("BlockWinner.bronce..z", bloque.getZ());

                                plugin.saveRanking();
                                p.sendMessage(ChatColor.GREEN + "Sign bronze  winner ok");
                            }
                        }
                    }

                    ////////////////// setrank rango name days
                    if (args[0].equalsIgnoreCase("setrank")) {
                        // Usage: setrank <rank> <player> <days>. When the SQL connection is up and
                        // SQL is enabled, the rank is handed to playerDataSQL with no comparison
                        // against the player's current rank. Otherwise the ranks file is used, and
                        // a lower rank never replaces a higher one.
                        String rank = args[1];
                        //comprobamos si el rango existe
                        if (!plugin.getAdminRangos().rangos.containsKey(rank)) {
                            p.sendMessage(ChatColor.RED + rank + " dont exist!!");
                            return false;
                        }
                        // The player is named as typed; no online lookup is made, and the name is
                        // used only as a key.
                        String player = args[2];
                        p.sendMessage(ChatColor.GREEN + "Rank select: " + rank);

                        if (plugin.conexionOk && plugin.enableSQL) {
                            String duration = args[3];
                            String fechaInit = Rangos.getFechaString();
                            // args[3] is parsed as a whole number of days. The start date comes
                            // from Rangos.getFechaString, and the end date from
                            // Rangos.sumarRestarDiasFecha applied to the current date and that
                            // count. A non-numeric day count throws NumberFormatException before
                            // anything is stored.
                            String fechaFin = Rangos.sumarRestarDiasFecha(Rangos.getDateActual(), Integer.parseInt(args[3]));
                            String rango = args[1];
                            // Duration is passed as an Integer, and the rank is the typed name.
                            // Any handling of an existing rank happens inside
                            // playerDataSQL.AsignarRango.
                            plugin.playerDataSQL.AsignarRango(plugin.getMiConexion(), player, Integer.valueOf(duration), fechaInit, fechaFin, rango);
                            p.sendMessage(player + " is now " + ChatColor.AQUA + rango + ChatColor.GRAY + " in DataBase");
                            return false;

                        } else {
                            // File path: the rank order is read from the main config, while each
                            // player's rank, duration and dates are kept in the ranks file,
                            // persisted with saveRangos.
                            FileConfiguration ranks = plugin.getFileRangos();

                            FileConfiguration config = plugin.getConfig();
                            // Without a ranks section in the config no order can be built, so the
                            // command stops here without writing anything.
                            if (!config.contains("ranks.")) {
                                return false;
                            }
                            Rango rangoPlayerInFile;
                            int cantidadRangos = 0;
                            // Counts the configured ranks first so the array below can be sized.
                            for (String key : config.getConfigurationSection("ranks.").getKeys(false)) {
                                if (config.contains("ranks." + key)) {
                                    cantidadRangos++;
                                }
                            }
                            String[] rangos = new String[cantidadRangos];
                            for (String key : config.getConfigurationSection("ranks.").getKeys(false)) {
                                if (config.contains("ranks." + key)) {
                                    String nameRank = config.getString("ranks." + key + ".ranks_name");
                                    // Each key under ranks must be an integer from 0 to count - 1,
                                    // since it is used directly as the array index. A non-integer
                                    // key throws NumberFormatException, and a larger one
                                    // ArrayIndexOutOfBoundsException. The array then holds each
                                    // rank's ranks_name at its key's position.
                                    rangos[Integer.valueOf(key)] = nameRank;
                                }
                            }
                            // A player without an entry gets the rank directly, with no order
                            // check.
                            if (!ranks.contains("Ranks." + player)) {
                                // duration keeps the typed day count as text, init the current
                                // date string and end the computed end date. The same four values
                                // are rewritten when an existing rank is replaced below.
                                ranks.set("Ranks." + player.concat(".") + "duration", args[3]);
                                ranks.set("Ranks." + player.concat(".") + "init", Rangos.getFechaString());
                                ranks.set("Ranks." + player.concat(".") + "end", Rangos.sumarRestarDiasFecha(Rangos.getDateActual(), Integer.parseInt(args[3])));
                                ranks.set("Ranks." + player.concat(".") + "rank", args[1]);

                            } else {

                                // The stored rank name is looked up in the manager's map. A name
                                // missing from the map gives null there, and getNameRango then
                                // throws NullPointerException.
                                rangoPlayerInFile = plugin.getAdminRangos().rangos.get(ranks.getString("Ranks." + player + ".rank"));
                                String rangoActual = rangoPlayerInFile.getNameRango();
                                // Both indices start at 0 and stay 0 when the name is not among
                                // the configured names. An unknown new rank therefore always
                                // passes the check, and a player whose current rank is unknown can
                                // only receive the rank at index 0.
                                int indiceActual = 0;
                                int indiceNuevo = 0;
                                for (int i = 0; i < rangos.length; i++) {
                                    // The ternary matches a null name only to a null slot, so
                                    // equals is never called on null.
                                    if (rangoActual == null ? rangos[i] == null : rangoActual.equals(rangos[i])) {
                                        indiceActual = i;
                                    }
                                }
                                for (int i = 0; i < rangos.length; i++) {
                                    if (rank == null ? rangos[i] == null : rank.equals(rangos[i])) {
                                        indiceNuevo = i;
                                    }
                                }
                                for (int i = 0; i < rangos.length; i++) {
                                    if (rangoActual == null ? rangos[i] == null : rangoActual.equals(rangos[i])) {
                                        indiceActual = i;
                                    }
                                }
                                //para asignar un rango es necesario que el player tenga un rango inferior
                                if (indiceNuevo <= indiceActual) {
                                    ranks.set("Ranks." + player.concat(".") + "duration", args[3]);
                                    ranks.set("Ranks." + player.concat(".") + "init", Rangos.getFechaString());
                                    ranks.set("Ranks." + player.concat(".") + "end", Rangos.sumarRestarDiasFecha(Rangos.getDateActual(), Integer.parseInt(args[3])));
                                    ranks.set("Ranks." + player.concat(".") + "rank", args[1]);
                                } else {
                                    p.sendMessage(ChatColor.RED + player + " already has a higher rank");
                                    return false;
                                }

                            }
                            // The reply is sent before saveRangos writes the ranks file.
                            p.sendMessage(player + " is now " + ChatColor.AQUA + args[1] + ChatColor.GRAY + " in File");
                            plugin.saveRangos();

                        }

                    }

                }
            }
        }

        return false;

    }

    /**
     * Reports whether the whole string parses with Double.parseDouble: "2.5" and "1e3" give true,
     * "abc" gives false. Any failure, including the NullPointerException a null string causes, is
     * caught and returned as false.
     */
    private boolean isDouble(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
