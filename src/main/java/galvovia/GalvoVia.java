/*
 * Startup runs in a fixed order: the five YAML files are read, the managers are built with this
 * instance, default config entries are written, and ranks, kits and chest contents are read. Next,
 * the lobby and arena worlds are loaded, then the arena data that refers to them. When enabled,
 * one MySQL connection is opened, and listeners and commands are registered last. Managers reach
 * the files and each other through this class's getters. Player entries live in
 * jugadoresEnModalidad, matched by name, with coins read from SQL when connected or from the stats
 * files otherwise. Static helpers unload, delete and copy world folders.
 */
package galvovia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import eventos.BloqueoDanoLobby;
import eventos.BloqueoRomperBloques;
import eventos.BloquearFood;
import eventos.CancelCambiosdeTiempo;
import eventos.Chat;
import eventos.ClicCartel;
import eventos.DamageEntities;
import eventos.EntrarServer;
import eventos.OnClickShopOrGens;
import eventos.PlayerAbandonaServer;
import eventos.PlayerEntraEnArena;
import eventos.PlayerKillPlayer;
import eventos.SeleccionTeamEvent;

/**
 * The plug-in: owns the managers and the YAML files, loads everything on enable and keeps the
 * rank data of every registered player.
 */
public class GalvoVia extends JavaPlugin {

    public AdministradorDeArenas adminArenas;
    public AdminRangos adminRangos;
    /**
     * Lookups match entries by player name, not UUID, so a player who rejoins under the same name
     * finds the entry made for the earlier Player object.
     */
    public ArrayList<JugadorRango> jugadoresEnModalidad = new ArrayList<JugadorRango>();
    public PlayerDataSQL playerDataSQL;
    /**
     * Set true only after DriverManager returns a connection in onEnable. It is read together with
     * enableSQL to choose SQL or the stats files.
     */
    public boolean conexionOk;
    /**
     * Copied from the stats settings at enable. When it is false no connection is attempted, and
     * conexionOk keeps its default false.
     */
    public boolean enableSQL;
    /**
     * Used as the tab list footer. It stays empty unless IPSERVER.IP is present in arenas.yml.
     */
    public String ipServer = "";
    /**
     * Keeps 10 unless TimeSpectate.Time in arenas.yml replaces it at enable.
     */
    public int timeSpectate = 10;

    private AdministradorCofres adminCofres;
    private AdministradorDeCarteles administradorDeCarteles;
    private AdminEstadisticas adminStats;
    private Inventario adminInventario;
    private AdministradorDeKits administradorDeKits;
    /**
     * The single connection passed to every PlayerDataSQL call. It is null when SQL is off or the
     * connection failed, which is why onDisable checks it.
     */
    private Connection miConexion;
    /**
     * Null when generar.enableTabList() was false. addPlayerRangoInModalidad sends tab data only
     * when it is set.
     */
    private TabList tabList;

    /**
     * In-memory copies of the data-folder files; edits reach disk only through the matching save
     * method.
     */
    private FileConfiguration arenas;
    private FileConfiguration ranking;
    private FileConfiguration kits;
    private FileConfiguration data;
    private FileConfiguration rangos;

    @Override
    public void onEnable() {
        // The files are read before any manager is built, so a manager reading them through the
        // getters finds them loaded.
        arenas = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "arenas.yml"));
        ranking = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "ranking.yml"));
        kits = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "kits.yml"));
        data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
        rangos = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "ranks.yml"));

        adminArenas = new AdministradorDeArenas(this);
        adminRangos = new AdminRangos(this);
        adminCofres = new AdministradorCofres(this);
        administradorDeCarteles = new AdministradorDeCarteles(this);
        adminStats = new AdminEstadisticas(this);
        adminInventario = new Inventario(this);
        administradorDeKits = new AdministradorDeKits(this);
        // The PlayerDataSQL constructor calls getAdminStats(), so adminStats must already be
        // assigned above this line.
        playerDataSQL = new PlayerDataSQL(this);

        // Ficheros por defecto
        GenerarConfig generar = new GenerarConfig(this);
        // Default entries are written before any of the load calls below read them.
        generar.generateYML_Rangos();
        generar.generateYML_kits();
        generar.generateYML_Items();
        generar.generateYML_Contenidos();
        generar.generateYML_ContenidosOP();
        generar.generateYML_RangosModoVanish();
        generar.generateYML_RangosModoSelectOpGame();
        generar.generateYML_RangosModoSelectTime();
        generar.generateYML_EnableFly();
        generar.generateYML_EnableSpy();
        generar.generateYML_EnableMute();
        generar.generateYML_EnableAC();
        generar.generateYML_EnableGlobal();
        generar.generateYML_enableSQL();
        if (generar.enableTabList()) {
            tabList = new TabList1_8_8();
        }

        adminRangos.loadConfigRango();
        adminRangos.loadConfigPermission();
        administradorDeKits.readKits();
        // Chest item definitions and both content sets are read before the arena loaders and
        // before setChestsInArena.
        adminCofres.readItemsChests();
        adminCofres.readConfigContenidoChests();
        adminCofres.readConfigContenidoOPChests();

        // Los mundos del lobby y de cada arena se cargan antes que las arenas que los usan
        if (arenas.contains("Lobby..Mundo")) {
            getServer().createWorld(new WorldCreator(arenas.getString("Lobby..Mundo")));
        }
        // Each key under Arenas is also loaded as a world of that name. For example, arena sw1
        // loads world sw1, not the template named in Arenas.sw1.world.
        if (arenas.contains("Arenas.")) {
            for (String key : arenas.getConfigurationSection("Arenas.").getKeys(false)) {
                getServer().createWorld(new WorldCreator(key));
            }
        }

        adminArenas.loadConfigArenas();
        adminArenas.loadConfigSpawnsPlayers();
        adminArenas.loadConfigSpawnsDied();
        adminArenas.loadSettingArena();
        adminArenas.loadConfigLevels();
        adminArenas.loadConfigTimeLevels();
        adminArenas.loadConfigOpenTimeLevels();
        adminArenas.loadConfigHigh();
        adminArenas.loadConfigCorner1();
        adminArenas.loadConfigCorner2();
        adminArenas.loadConfigCarteles();
        // The sign manager loads its signs after the arena manager has loaded arenas and their
        // sign data.
        administradorDeCarteles.loadConfigCarteles();
        adminArenas.setChestsInArena();
        adminArenas.loadMainLobby();

        if (arenas.contains("IPSERVER.IP")) {
            ipServer = arenas.getString("IPSERVER.IP");
        }
        if (arenas.contains("TimeSpectate.Time")) {
            // The value is stored as text and parsed here. For example, a stored 30 gives
            // timeSpectate 30.
            timeSpectate = Integer.valueOf(arenas.getString("TimeSpectate.Time"));
        }

        enableSQL = adminStats.isEnableSQL();
        if (enableSQL) {
            try {
                miConexion = DriverManager.getConnection("jdbc:mysql://" + adminStats.getHostSQL() + ":" + adminStats.getPortSQL() + "/" + adminStats.getBDSQL(),
                        adminStats.getUsuarioSQL(), adminStats.getPasswordSQL());
                conexionOk = true;
                Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "=== SQL connected ===");
            } catch (SQLException e) {
                // A failed connection does not stop enabling. With conexionOk false, coins are
                // read from the stats files instead.
                conexionOk = false;
                Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "=== SQL connection failed, using files === " + e.getMessage());
            }
        }

        // Listeners are registered only after every load above, so handlers start with arenas,
        // signs and ranks already in memory.
        getServer().getPluginManager().registerEvents(new BloqueoDanoLobby(this), this);
        getServer().getPluginManager().registerEvents(new CancelCambiosdeTiempo(this), this);
        getServer().getPluginManager().registerEvents(new BloquearFood(this), this);
        getServer().getPluginManager().registerEvents(new ClicCartel(this), this);
        getServer().getPluginManager().registerEvents(new Chat(this), this);
        getServer().getPluginManager().registerEvents(new BloqueoRomperBloques(this), this);
        getServer().getPluginManager().registerEvents(new DamageEntities(this), this);
        getServer().getPluginManager().registerEvents(new PlayerAbandonaServer(this), this);
        getServer().getPluginManager().registerEvents(new OnClickShopOrGens(this), this);
        getServer().getPluginManager().registerEvents(new SeleccionTeamEvent(this), this);
        getServer().getPluginManager().registerEvents(new EntrarServer(this), this);
        getServer().getPluginManager().registerEvents(new PlayerKillPlayer(this), this);
        getServer().getPluginManager().registerEvents(new PlayerEntraEnArena(this), this);

        // getCommand returns null for a name missing from the plug-in descriptor, so every name
        // used here must be declared there.
        getCommand("galvovia").setExecutor(new Comandos(this));
        ComandosNoOp comandosNoOp = new ComandosNoOp(this);
        // One ComandosNoOp instance handles all thirteen of these commands.
        for (String comando : new String[] {"msg", "r", "mute", "unmute", "g", "ac", "exit", "spy", "nospy", "vanish", "novanish", "fly", "coins"}) {
            getCommand(comando).setExecutor(comandosNoOp);
        }
    }

    @Override
    public void onDisable() {
        if (miConexion != null) {
            try {
                miConexion.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public AdministradorDeArenas getAdminArenas() {
        return adminArenas;
    }

    public AdminRangos getAdminRangos() {
        return adminRangos;
    }

    public AdministradorCofres getAdminCofres() {
        return adminCofres;
    }

    public AdministradorDeCarteles getAdministradorDeCarteles() {
        return administradorDeCarteles;
    }

    public AdminEstadisticas getAdminStats() {
        return adminStats;
    }

    public Inventario getAdminInventario() {
        return adminInventario;
    }

    public AdministradorDeKits getAdministradorDeKits() {
        return administradorDeKits;
    }

    public Connection getMiConexion() {
        return miConexion;
    }

    public FileConfiguration getArenas() {
        return arenas;
    }

    public void saveArenas() {
        save(arenas, "arenas.yml");
    }

    public FileConfiguration getFileRanking() {
        return ranking;
    }

    public void saveRanking() {
        save(ranking, "ranking.yml");
    }

    public FileConfiguration getFileKits() {
        return kits;
    }

    public void saveKits() {
        save(kits, "kits.yml");
    }

    public FileConfiguration getFileData() {
        return data;
    }

    public void saveData() {
        save(data, "data.yml");
    }

    public FileConfiguration getFileRangos() {
        return rangos;
    }

    public void saveRangos() {
        save(rangos, "ranks.yml");
    }

    /**
     * All five save methods use this. An IOException is printed and swallowed, so callers never
     * see a failed write and the in-memory data is kept.
     */
    private void save(FileConfiguration file, String name) {
        try {
            file.save(new File(getDataFolder(), name));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One entry per player: a new one replaces the old, with the coins of the saved stats. With the
     * tab list on, the player gets its header, footer and rank-prefixed list name.
     */
    public void addPlayerRangoInModalidad(Player p, String rango) {
        removePlayerRangoInModalidad(p);
        // Coins come from the database only when SQL is both enabled and connected; otherwise they
        // come from the stats files through adminStats.
        int coins = conexionOk && enableSQL ? playerDataSQL.getCoins(miConexion, p.getUniqueId()) : adminStats.getCoinsPlayer(p);
        // God mode starts off, held as the string "false" that JugadoresEnModalidadIsModoGod
        // compares against.
        jugadoresEnModalidad.add(new JugadorRango(p, rango, "false", this, coins));
        if (tabList != null) {
            Rango rank = adminRangos.rangos.get(rango);
            // A rank name missing from adminRangos.rangos gives an empty prefix instead of
            // failing. A known rank's name tag has its & codes translated.
            String prefijo = rank == null ? "" : ChatColor.translateAlternateColorCodes('&', rank.getNameTag());
            tabList.sendTabList(p, prefijo, ChatColor.GOLD + "" + ChatColor.BOLD + "SKYWARS", ChatColor.GREEN + ipServer);
        }
    }

    public void removePlayerRangoInModalidad(Player p) {
        // Because matching is by name, an entry created for an earlier Player object with the same
        // name is also removed.
        jugadoresEnModalidad.removeIf(jog -> jog.jugador.getName().equals(p.getName()));
    }

    /**
     * Linear scan by name; returns null when no entry matches.
     */
    public JugadorRango getJugadorRangoJugadoresEnModalidad(Player p) {
        for (JugadorRango jog : jugadoresEnModalidad) {
            if (jog.jugador.getName().equals(p.getName())) {
                return jog;
            }
        }
        return null;
    }

    public String getRangoJugadoresEnModalidad(Player p) {
        JugadorRango jog = getJugadorRangoJugadoresEnModalidad(p);
        return jog == null ? null : jog.rango;
    }

    public void setModoGodJugadorModalidad(Player p) {
        getJugadorRangoJugadoresEnModalidad(p).modoGod = "true";
    }

    public void removeModoGodJugadorModalidad(Player p) {
        getJugadorRangoJugadoresEnModalidad(p).modoGod = "false";
    }

    /**
     * A player with no entry counts as not in god mode rather than causing a failure.
     */
    public boolean JugadoresEnModalidadIsModoGod(Player p) {
        JugadorRango jog = getJugadorRangoJugadoresEnModalidad(p);
        return jog != null && "true".equals(jog.modoGod);
    }

    public static void quitarArmadura(Player p) {
        // An array of four empty slots clears every armour slot at once.
        p.getInventory().setArmorContents(new ItemStack[4]);
    }

    public static void unloadWorld(World world) {
        // The second argument false unloads the world without saving its chunks.
        Bukkit.getServer().unloadWorld(world, false);
    }

    // Borra la carpeta del mundo
    public static void borrarWorld(String world) {
        // The folder is resolved inside the server's world container; when it does not exist, the
        // method returns without doing anything.
        Path carpeta = new File(Bukkit.getServer().getWorldContainer(), world).toPath();
        if (!Files.exists(carpeta)) {
            return;
        }
        try (Stream<Path> rutas = Files.walk(carpeta)) {
            // Reverse path order puts every file before the folder holding it, so each folder is
            // already emptied by the time its delete runs.
            rutas.sorted(Comparator.reverseOrder()).forEach(ruta -> ruta.toFile().delete());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Copia la carpeta del mundo con otro nombre y carga la copia
    public static void copyWorld(World world, String nombre) {
        Path origen = world.getWorldFolder().toPath();
        Path destino = new File(Bukkit.getServer().getWorldContainer(), nombre).toPath();
        // Files.walk visits a folder before its contents, so each destination folder is created
        // before any file is copied into it.
        try (Stream<Path> rutas = Files.walk(origen)) {
            for (Path ruta : (Iterable<Path>) rutas::iterator) {
                // relativize then resolve re-roots each path. For example, tpl/region/r.0.0.mca
                // becomes nombre/region/r.0.0.mca under the world container.
                Path copia = destino.resolve(origen.relativize(ruta).toString());
                if (Files.isDirectory(ruta)) {
                    Files.createDirectories(copia);
                } else {
                    // Files already in the target are overwritten, so copying onto an earlier copy
                    // with the same name refreshes it.
                    Files.copy(ruta, copia, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The copied folder is then loaded as a world under the new name.
        Bukkit.getServer().createWorld(new WorldCreator(nombre));
    }
}
