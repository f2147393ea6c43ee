/*
 * Setup subcommands are played as console lines by the op player Op. Most tests then call start()
 * again, so the assertions see what onEnable reloads rather than what the commands left in memory.
 * Checks read the arenas, ranking and ranks files, the managers' loaded state, world blocks, and
 * console output logged after a mark(). arena() from ConsoleTest builds a full sw1 arena for the
 * tests that need one. The stored helper flattens a ranking sign entry into six numbers.
 */
package galvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

/** The op's setup subcommands (jobs A1-A12): what each stores, read back through the next start. */
public class AdminCommandsTest extends ConsoleTest {

    /** A fresh server with the op Op in the lobby set at the default spawn. */
    private void admin() throws Exception {
        // Each test starts from an empty folder, so Op is made operator before any /galvovia
        // command is run.
        start();
        run("join Op", "op Op", "Op /galvovia setlobby");
    }

    /**
     * Reads through plugin(), which follows console.plugin, so after start() it sees the restarted
     * server.
     */
    private World world(String name) {
        return plugin().getServer().getWorld(name);
    }

    @Test
    public void createarenaAndItsSettingsAreLoadedByTheStart() throws Exception {
        admin();
        // The second createarena repeats sw1 with another template. Only one arena results and its
        // world stays tpl, so the repeat is refused.
        run("Op /galvovia createarena tpl sw1", "Op /galvovia createarena other sw1",
                "Op /galvovia islevels sw1 true", "Op /galvovia setminplayers sw1 3");
        // The restart makes the assertions check what onEnable loads from the files.
        GalvoVia plugin = start();
        Arena arena = plugin.getAdminArenas().getArena("sw1");
        assertEquals(1, plugin.getAdminArenas().arenas.size());
        assertEquals("tpl", plugin.getArenas().getString("Arenas.sw1.world"));
        // World sw1 exists because onEnable loads a world for each key under Arenas.
        assertNotNull(world("sw1"));
        assertTrue(arena.getTipoArena());
        assertEquals(3, arena.getMinPlayersToStart());
    }

    @Test
    public void spawnsChestAndDeathSpawnAreLoadedByTheStart() throws Exception {
        // arena(false) leaves sw1, after a restart, with two spawns, one chest, a death spawn and
        // an access sign.
        GalvoVia plugin = arena(false);
        Arena arena = plugin.getAdminArenas().getArena("sw1");
        World sw1 = world("sw1");
        assertEquals(2, arena.spawnsPlayers.size());
        // Player spawns keep the op's exact position and facing, here 0.5 64 0.5 with yaw and
        // pitch 0.
        assertEquals(new Location(sw1, 0.5, 64, 0.5, 0, 0), arena.spawnsPlayers.get(0).getLocationSpawn());
        assertEquals(new Location(sw1, 4.5, 64, 0.5, 0, 0), arena.spawnsPlayers.get(1).getLocationSpawn());
        // The chest is the stone block arena() placed at 2 65 2. It is stored as a whole-block
        // location with direction NORTH.
        Location chest = new Location(sw1, 2, 65, 2, 0, 0);
        assertEquals(Arrays.asList(chest), arena.locationsChests);
        assertEquals("NORTH", plugin.getAdminCofres().getChest(chest).direccion);
        assertEquals(new Location(sw1, 2.5, 70, 2.5), arena.getSpawnDied());
    }

    @Test
    public void setspawnRefusesARepeatedNameOrPosition() throws Exception {
        admin();
        run("world tpl", "Op tp tpl 0.5 64 0.5", "Op /galvovia setspawn sw1 1");
        int mark = mark();
        // Repeating spawn number 1 is refused by number.
        run("Op /galvovia setspawn sw1 1");
        assertTrue(said(mark, "Ese número ya existe"));
        mark = mark();
        // 0.9 64.7 0.2 is not the first spawn's exact point, yet shares block 0 64 0 with 0.5 64
        // 0.5, and it is refused as the same position.
        run("Op tp tpl 0.9 64.7 0.2", "Op /galvovia setspawn sw1 2");
        assertTrue(said(mark, "Ya existe una Spawn en esa posición"));
        // Only spawn 1 reached the file.
        assertEquals(1, plugin().getArenas().getConfigurationSection("Spawns.sw1").getKeys(false).size());
    }

    @Test
    public void setchestRefusesAnythingButASolidBlock() throws Exception {
        admin();
        // A wall sign stands where the chest would go; at yaw 180 the op faces away from it.
        run("world tpl", "setblock tpl 2 65 2 WALL_SIGN", "Op tp tpl 2.5 64 0.5 180 0");
        int mark = mark();
        // Both tries are refused: first facing away, then facing the sign, which is not a solid
        // block.
        run("Op /galvovia setchest sw1 1", "Op tp tpl 2.5 64 0.5 0 0", "Op /galvovia setchest sw1 1");
        assertFalse(said(mark, "creado correctamente"));
        assertTrue(said(mark, "Debes mirar hacia un bloque sólido"));
        assertFalse(plugin().getArenas().contains("chests"));
    }

    @Test
    public void accessSignIsLoadedAndDrawnByTheStart() throws Exception {
        GalvoVia plugin = arena(false);
        Arena arena = plugin.getAdminArenas().getArena("sw1");
        // The sign at 0 65 3 in the main world is bound to sw1 both ways, from the arena and from
        // the sign manager.
        assertEquals(new Location(world("world"), 0, 65, 3), arena.getCartelAcceso().getLocationCartel());
        assertEquals("sw1", plugin.getAdministradorDeCarteles().getArenaCartel(new Location(world("world"), 0, 65, 3)));
        // The start redraws the sign with the arena name and 0/2 before anyone joins.
        assertTrue(console.block("world", 0, 65, 3).contains("| sw1 | 0/2 |"));
    }

    @Test
    public void setaccessAndRankingSignsRefuseAnythingButAWallSign() throws Exception {
        admin();
        // Stone, not a wall sign, now stands at 0 65 3.
        run("setblock world 0 65 3 STONE");
        int mark = mark();
        // One access command and two ranking sign commands; the refusals come in Spanish and
        // English, and neither file gains an entry.
        run("Op /galvovia setaccess sw1", "Op /galvovia setgoldkiller", "Op /galvovia setbroncewinner");
        assertTrue(said(mark, "No estás apuntando a un cartel"));
        assertTrue(said(mark, "not pointing to a sign"));
        assertFalse(plugin().getArenas().contains("Carteles"));
        assertTrue(plugin().getFileRanking().getKeys(false).isEmpty());
    }

    @Test
    public void levelsDataOfTheCurrentWorldIsLoadedByTheStart() throws Exception {
        admin();
        // The op works inside world sw1, the world that the corner and level commands apply to.
        run("world sw1", "Op /galvovia createarena tpl sw1",
                "Op tp sw1 -10.5 64 -10.5", "Op /galvovia setcorner1", "Op tp sw1 12.5 64 10.5", "Op /galvovia setcorner2",
                "Op /galvovia settimelevel 2 30", "Op /galvovia settimelevel 1 20",
                "Op /galvovia settimeopenlevel 2 10", "Op /galvovia settimeopenlevel 1 5",
                "Op tp sw1 0.5 70 0.5", "Op /galvovia setlevel 2", "Op tp sw1 0.5 60 0.5", "Op /galvovia setlevel 1",
                "Op /galvovia sethighlevel 100");
        Arena arena = start().getAdminArenas().getArena("sw1");
        // Corners keep whole x and z with the fraction dropped toward zero: -10.5 is stored as -10
        // and 12.5 as 12.
        assertEquals(Arrays.asList(-10, -10, 12, 10), Arrays.asList(arena.corner1x, arena.corner1z, arena.corner2x, arena.corner2z));
        // Levels were set as 2 and then 1, giving heights [70, 60], times [30, 20] and open times
        // [10, 5].
        assertEquals(Arrays.asList(70, 60), arena.level);
        assertEquals(Arrays.asList(30, 20), arena.timeLevel);
        assertEquals(Arrays.asList(10, 5), arena.openTimeLevel);
        assertEquals(100, arena.high);
    }

    @Test
    public void spectateTimeIpAndTabListAreLoadedByTheStart() throws Exception {
        admin();
        // The tab list is switched off before the restart.
        run("Op /galvovia settimespectate 30", "Op /galvovia setip play.example.net", "Op /galvovia enabletablist false");
        GalvoVia plugin = start();
        assertEquals(30, plugin.timeSpectate);
        assertEquals("play.example.net", plugin.ipServer);
        assertTrue(plugin.getAdminArenas().arenas.isEmpty());
        int mark = mark();
        // With the tab list off, the IP still reaches Ann's board, but no tab data is sent.
        run("join Ann", "Ann board");
        assertTrue(said(mark, "1: play.example.net"));
        assertFalse(said(mark, "(tab)"));

        // Ann is made op so she can switch the tab list back on; the restart applies it.
        run("op Ann", "Ann /galvovia enabletablist true");
        start();
        mark = mark();
        run("join Bob");
        // Bob's join carries the SKYWARS header and the IP footer that addPlayerRangoInModalidad
        // sends.
        assertTrue(said(mark, "[Bob] (tab) SKYWARS | play.example.net"));
    }

    @Test
    public void saveTpAndSetdraw() throws Exception {
        admin();
        run("world tpl", "setblock tpl 2 65 2 STONE", "setblock world 0 65 3 BEACON");
        int mark = mark();
        // Saving an unknown world reports an error, and setdraw stores the beacon's block
        // coordinates as the text 0.0, 65.0 and 3.0.
        run("Op /galvovia save tpl", "Op /galvovia save nowhere", "Op /galvovia setdraw");
        assertTrue(said(mark, "Mundo salvado"));
        assertTrue(said(mark, "Error al salvar el mundo"));
        FileConfiguration arenas = plugin().getArenas();
        assertEquals(Arrays.asList("0.0", "65.0", "3.0"), Arrays.asList(arenas.getString("Draw.x"), arenas.getString("Draw.y"), arenas.getString("Draw.z")));
        // The world is unloaded without saving, so the stone found afterwards can only come from
        // the earlier save command.
        plugin().getServer().unloadWorld(world("tpl"), false);
        assertEquals(Material.STONE, console.world("tpl").getBlockAt(2, 65, 2).getType());

        // tp puts the op at 0.5 64 0.5 in tpl in creative mode.
        run("Op /galvovia tp tpl");
        Player op = console.player("Op");
        assertEquals(new Location(world("tpl"), 0.5, 64, 0.5), op.getLocation());
        assertEquals(GameMode.CREATIVE, op.getGameMode());
    }

    /** Killer signs are approached along z, winner signs along x: the head goes behind the sign, one up. */
    @Test
    public void rankingSignsStoreTheSignAndItsHead() throws Exception {
        admin();
        String[] medals = {"gold", "silver", "bronce"};
        for (int i = 0; i < 3; i++) {
            // Signs are two blocks apart, at 10, 12 and 14.
            int at = 10 + 2 * i;
            run("setblock world " + at + " 65 3 WALL_SIGN", "Op tp world " + at + ".5 64 0.5 0 0", "Op /galvovia set" + medals[i] + "killer",
                    "setblock world 30 65 " + at + " WALL_SIGN", "Op tp world 27.5 64 " + at + ".5 270 0", "Op /galvovia set" + medals[i] + "winner");
        }
        int mark = mark();
        // A second gold winner sign is refused.
        run("Op /galvovia setgoldwinner");
        assertTrue(said(mark, "ya existe cartel gold"));
        FileConfiguration ranking = start().getFileRanking();
        for (int i = 0; i < 3; i++) {
            int at = 10 + 2 * i;
            // Sign 10 65 3 gives head 10 66 4, one up and one along z. For winners, sign 30 65 10
            // gives head 31 66 10, one up and one along x.
            assertEquals(Arrays.asList(at, 65, 3, at, 66, 4), stored(ranking, "Killer." + medals[i]));
            assertEquals("NORTH", ranking.getString("CabezaKiller." + medals[i] + ".direccion"));
            assertEquals(Arrays.asList(30, 65, at, 31, 66, at), stored(ranking, "Winner." + medals[i]));
            assertEquals("WEST", ranking.getString("CabezaWinner." + medals[i] + ".direccion"));
        }
    }

    /** Sign x, y, z then head x, y, z. */
    private static List<Integer> stored(FileConfiguration ranking, String key) {
        List<Integer> xyz = new ArrayList<>();
        for (String part : new String[] {"Block", "Cabeza"}) {
            for (String c : new String[] {"x", "y", "z"}) {
                // Keys run BlockKiller.gold.x, CabezaKiller.gold.x and so on. Values are stored as
                // text, hence Integer.valueOf.
                xyz.add(Integer.valueOf(ranking.getString(part + key + "." + c)));
            }
        }
        return xyz;
    }

    @Test
    public void setrankWritesTheRanksFileReadAtJoin() throws Exception {
        admin();
        int mark = mark();
        // After mvp and then vip for Ann, the file still holds mvp. The unknown rank Nobody is
        // refused and nothing is written for Bob.
        run("Op /galvovia setrank mvp Ann 30", "Op /galvovia setrank vip Ann 30", "Op /galvovia setrank Nobody Bob 30");
        assertTrue(said(mark, "Nobody dont exist!!"));
        FileConfiguration ranks = plugin().getFileRangos();
        assertEquals("mvp", ranks.getString("Ranks.Ann.rank"));
        // The end date is today plus 30 days, from the same Rangos helpers.
        assertEquals(Rangos.sumarRestarDiasFecha(Rangos.getDateActual(), 30), ranks.getString("Ranks.Ann.end"));
        assertFalse(ranks.contains("Ranks.Bob"));

        // owner then replaces mvp. After a restart, Ann's join reads it back and puts [OWNER] in
        // her list name.
        run("Op /galvovia setrank owner Ann 30");
        GalvoVia plugin = start();
        run("join Ann");
        assertEquals("owner", plugin.getRangoJugadoresEnModalidad(console.player("Ann")));
        assertTrue(console.player("Ann").getPlayerListName().contains("[OWNER]"));
    }

    /** Needs MariaDB on 127.0.0.1 with the README's database (.ci/mariadb.sh). */
    @Test
    public void setrankWritesTheDatabaseWhenSqlIsOn() throws Exception {
        start();
        String[] sql = {"enable", "true", "host", "127.0.0.1", "port", "3306", "user", "galvovia", "password", "galvovia",
                "nameBD", "galvovia_test", "nameTableRanks", "galvovia_ranks", "nameColNamesRanks", "name",
                "nameColDuration", "duration", "nameColDateInit", "date_init", "nameColDateEnd", "date_end", "nameColRank", "rank_name"};
        // Even indexes are keys under SQL and odd indexes their values; the restart below opens
        // the connection from them.
        for (int i = 0; i < sql.length; i += 2) {
            plugin().getConfig().set("SQL." + sql[i], sql[i + 1]);
        }
        plugin().saveConfig();
        GalvoVia plugin = start();
        String name = "AdminSqlRank";
        run("join Op", "op Op", "Op /galvovia setrank mvp " + name + " 30");
        try {
            assertEquals("mvp", plugin.playerDataSQL.getRangoSQL(plugin.getMiConexion(), name));
            // The duration is compared as "30" because leer turns the first column into text.
            assertEquals("30", plugin.playerDataSQL.getDurationRangoSQL(plugin.getMiConexion(), name));
            assertEquals(Rangos.sumarRestarDiasFecha(Rangos.getDateActual(), 30), plugin.playerDataSQL.getExpiracionRangoSQL(plugin.getMiConexion(), name));
            // With SQL on, the ranks file is not written.
            assertFalse(plugin.getFileRangos().contains("Ranks." + name));
        } finally {
            // The row is deleted even when an assertion fails, so a rerun does not find it.
            plugin.playerDataSQL.DeleteRegistroRango(plugin.getMiConexion(), name);
        }
    }

    @Test
    public void setlobbyLoadsTheLobbyAtOnceAndAtTheStart() throws Exception {
        start();
        // The lobby keeps both position and facing, yaw 90 and pitch 10.
        run("join Op", "op Op", "Op tp world 3.5 64 -2.5 90 10", "Op /galvovia setlobby");
        Location lobby = new Location(world("world"), 3.5, 64, -2.5, 90, 10);
        // The lobby is set in memory at once, before any restart.
        assertEquals(lobby, plugin().getAdminArenas().getLocationMainLobby());
        GalvoVia plugin = start();
        lobby = new Location(world("world"), 3.5, 64, -2.5, 90, 10);
        assertEquals(lobby, plugin.getAdminArenas().getLocationMainLobby());
        run("join Ann");
        // A player joining after the restart is placed at the lobby.
        assertEquals(lobby, console.player("Ann").getLocation());
    }
}
