/*
 * Starts the plugin on a temporary server folder and checks what it builds from it. The first test
 * starts with no files, checks the generated defaults, and checks that edited rank lists survive a
 * restart. The second writes arenas.yml and a world's blocks.txt beforehand. It then checks how
 * start loads arenas, levels, signs and chests from them.
 */
package galvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class StartTest extends ConsoleTest {

    @Test
    public void firstStartGeneratesTheDefaults() throws Exception {
        GalvoVia plugin = start();
        assertTrue(new File(plugin.getDataFolder(), "config.yml").isFile());
        assertTrue(new File(plugin.getDataFolder(), "kits.yml").isFile());
        // These counts pin the size of the generated default ranks, permissions, kits and chest
        // items, so changing those defaults means changing these numbers.
        assertEquals(10, plugin.getAdminRangos().rangos.size());
        assertEquals(7, plugin.getAdminRangos().permisos.size());
        assertEquals(6, plugin.getAdministradorDeKits().kitsMap.size());
        assertEquals(62, plugin.getAdminCofres().items.size());
        assertEquals(31, plugin.getAdminCofres().contenidoCofresOP.size());
        assertEquals("false", plugin.getConfig().getString("SQL.enable"));
        // an admin's edit of a rank list is kept by the next start
        String[] lists = {"Vanish", "SelectOpGame", "SelectTime", "Fly", "Spy", "Mute", "AC", "Global"};
        for (String l : lists) {
            plugin.getConfig().set("ranksEnable" + l, "owner");
        }
        plugin.saveConfig();
        plugin = start();
        for (String l : lists) {
            // The list name is the assertion message, so a failure names which of the eight lists
            // was not kept.
            assertEquals(l, "owner", plugin.getConfig().getString("ranksEnable" + l));
        }
    }

    @Test
    public void startLoadsTheArenaFilesWrittenBefore() throws Exception {
        // The data folder the next start reads, filled before the plugin exists.
        File data = new File(tmp.getRoot(), "run/plugins/GalvoVia");
        data.mkdirs();
        // sw2, a levels arena without spawns or chests yet, has the level sections that sw1 has not
        Files.write(new File(data, "arenas.yml").toPath(), String.join("\n",
                "Arenas: {sw1: {world: tpl, arena: sw1}, sw2: {world: tpl2, arena: sw2}}",
                "Ylevel: {sw2: {'2': {level: 61}, '1': {level: 58}}}",
                "TimeLevel: {sw2: {'2': {TimeLevel: '15'}, '1': {TimeLevel: '12'}}}",
                "TimeOpenLevel: {sw2: {'2': {TimeOpenLevel: '5'}, '1': {TimeOpenLevel: '4'}}}",
                "Spawns: {sw1: {a: {x: 0.5, y: 64, z: 0.5, yaw: 0, pitch: 0, World: sw1},",
                "  b: {x: 4.5, y: 64, z: 0.5, yaw: 90, pitch: 0, World: sw1}}}",
                "spawndied: {sw1: {x: 2.5, y: 70, z: 2.5, World: sw1}}",
                "SETTINGS: {sw1: {isLevels: 'false', minplayerstart: '2'}, sw2: {isLevels: 'true', minplayerstart: '2'}}",
                "Carteles: {sw1: {World: world, x: 0, y: 65, z: 3}}",
                "chests: {sw1: {c: {x: 2.0, y: 65.0, z: 2.0, yaw: 0, pitch: 0, World: sw1, direccion: NORTH}}}",
                "Lobby: {Mundo: world, x: 0.5, y: 64, z: 0.5, yaw: 0, pitch: 0}").getBytes(StandardCharsets.UTF_8));
        new File(tmp.getRoot(), "run/world").mkdirs();
        // One tab-separated line of x, y, z and type puts a wall sign at 0 65 3 in the lobby
        // world. That is where sw1's Carteles entry points, so the access sign has its block when
        // start loads it.
        Files.write(new File(tmp.getRoot(), "run/world/blocks.txt").toPath(), "0\t65\t3\tWALL_SIGN\n".getBytes(StandardCharsets.UTF_8));

        GalvoVia plugin = start();
        Arena arena = plugin.getAdminArenas().getArena("sw1");
        // sw1 lists two spawns, giving its maximum of 2 players; sw2 lists none, hence 0 below.
        assertEquals(2, arena.getCantidadMaximaJugadores());
        assertEquals(2, arena.getMinPlayersToStart());
        assertTrue(arena.level.isEmpty());
        Arena levels = plugin.getAdminArenas().getArena("sw2");
        // The lists follow the keys in file order, '2' before '1', so 61 comes first.
        assertEquals(Arrays.asList(61, 58), levels.level);
        assertEquals(Arrays.asList(15, 12), levels.timeLevel);
        assertEquals(Arrays.asList(5, 4), levels.openTimeLevel);
        assertEquals(0, levels.getCantidadMaximaJugadores());
        assertTrue(levels.locationsChests.isEmpty());
        assertEquals("world", plugin.getAdminArenas().getWorldLobby());
        assertTrue(plugin.getAdministradorDeCarteles().isCartelAcceso(arena.getCartelAcceso().getLocationCartel()));
        assertEquals(1, arena.locationsChests.size());
        assertTrue(plugin.getAdminCofres().IsBlockChest(arena.locationsChests.get(0)));
        int mark = mark();
        run("block world 0 65 3");
        // The sign line reads the arena name, then players joined over the maximum (0 of the 2
        // spawns), then the action.
        assertTrue(said(mark, "sw1 | 0/2 | (RIGHT CLICK)"));
    }
}
