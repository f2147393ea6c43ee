/*
 * Drives whole SkyWars matches through the scripted console inherited from ConsoleTest. setUp
 * builds one arena and the lobby ranking signs through Op's commands, and enter brings players in
 * through the join sign. Each test then moves time on with wait, acts as the players, and checks
 * blocks, player state, chat logged after a mark, and the plugin's saved data. The helpers look up
 * the sw1 world by name on every call, so once a match rebuilds that world they read the new one.
 * One test counts votes on a hand-built Arena with no running match around it.
 */
package galvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Chest;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class MatchTest extends ConsoleTest {

    /**
     * Admin Op sets the lobby, the first {@code signsSet} of the six ranking signs (killers gold to
     * bronze, then winners; x 3..8, z 10), and arena sw1 (template tpl):
     * three spawns over stone floors, a chest at 2 65 2, a death spawn and 2 players to start; in
     * levels mode levels 61 and 58 (10 and 8 s, open below 4 s), 2 high, between x/z 0 and 6.
     * Ann and Bob hold rank mvp. Both worlds get the same blocks; the server is then restarted.
     */
    private Arena setUp(boolean levels, int signsSet) throws Exception {
        // The template tpl and the arena world sw1 have to exist before createarena and the spawn
        // commands run. The wall sign at 0 65 3 in the lobby world is the block that enter
        // right-clicks to join.
        start();
        run("world tpl", "world sw1", "setblock world 0 65 3 WALL_SIGN");
        for (String w : new String[] {"tpl", "sw1"}) {
            // The first three blocks are the floors under the three spawns, and 2 65 2 is the
            // block chest() reads. The column at 1 61, 60 and 59 sits in level 0 and just below
            // it, and 58 at 5,5 and 6,6 is level 1's layer. The tests check these exact blocks.
            for (String b : new String[] {"0 63 0", "4 63 0", "2 63 4", "2 65 2", "1 61 1", "1 60 1", "1 59 1", "5 58 5", "6 58 6"}) {
                run("setblock " + w + " " + b + " STONE");
            }
        }
        // Each positional command comes right after a tp, so it takes the place Op has just moved
        // to. setspawn 1 to 3 number the spawns in the order the entering players receive them.
        run("join Op", "op Op", "Op /galvovia setlobby", "Op /galvovia setaccess sw1",
                "Op /galvovia createarena tpl sw1", "Op /galvovia setminplayers sw1 2",
                "Op /galvovia islevels sw1 " + levels,
                "Op tp tpl 0.5 64 0.5", "Op /galvovia setspawn sw1 1", "Op tp tpl 4.5 64 0.5", "Op /galvovia setspawn sw1 2",
                "Op tp tpl 2.5 64 4.5", "Op /galvovia setspawn sw1 3",
                "Op tp tpl 2.5 64 0.5 0 0", "Op /galvovia setchest sw1 1",
                "Op tp tpl 2.5 70 2.5", "Op /galvovia setspawndied sw1",
                "Op /galvovia setrank mvp Ann 30", "Op /galvovia setrank mvp Bob 30");
        if (levels) {
            // Level 0 lasts 10 s and opens when 4 s are left, so it opens 6 s into play and is
            // cleared at 10 s. Level 1 takes 8 s more, so it is cleared at 18 s.
            run("Op tp sw1 0.5 61 0.5", "Op /galvovia setlevel 0", "Op /galvovia setcorner1",
                    "Op tp sw1 6.5 58 6.5", "Op /galvovia setlevel 1", "Op /galvovia setcorner2",
                    "Op /galvovia settimelevel 0 10", "Op /galvovia settimelevel 1 8",
                    "Op /galvovia settimeopenlevel 0 4", "Op /galvovia settimeopenlevel 1 4",
                    "Op /galvovia sethighlevel 2");
        }
        String[] signs = {"goldkiller", "silverkiller", "broncekiller", "goldwinner", "silverwinner", "broncewinner"};
        run("Op tp world 3.5 64 8.5 0 0");
        // Sign i stands at x 3+i, z 10, and Op faces it from z 8.5 with yaw 0. With all six set,
        // the killer boards take x 3..5 and the winner boards x 6..8. With signsSet 1, only the
        // gold killer sign at x 3 exists.
        for (int i = 0; i < signsSet; i++) {
            run("setblock world " + (3 + i) + " 65 10 WALL_SIGN", "Op tp world " + (3 + i) + ".5 64 8.5 0 0", "Op /galvovia set" + signs[i]);
        }
        run("quit Op");
        start();
        // The restarted plugin has reloaded the arena. The two subList calls need at least one
        // loot set of each kind, otherwise subList throws.
        AdministradorCofres c = plugin().getAdminCofres();
        // one loot set of each kind, so a chest shows which one filled it
        c.contenidoCofres.subList(1, c.contenidoCofres.size()).clear();
        c.contenidoCofresOP.subList(1, c.contenidoCofresOP.size()).clear();
        return plugin().getAdminArenas().getArena("sw1");
    }

    /**
     * Players join the server and then enter the arena in argument order.
     */
    private void enter(String... names) {
        for (String n : names) {
            run("join " + n, n + " rightclick 0 65 3");
        }
    }

    /**
     * Builds the expected contents of a chest filled from the single remaining loot set. Each item
     * id is looked up in the item table and written as material id x amount; an entry with
     * material 1 and amount 3 becomes 1x3. The list is sorted so the comparison with chest() does
     * not depend on slot order.
     */
    private List<String> loot(boolean op) {
        AdministradorCofres c = plugin().getAdminCofres();
        List<String> l = new ArrayList<>();
        for (String id : (op ? c.contenidoCofresOP : c.contenidoCofres).get(0).id_itemChest) {
            l.add(c.items.get(Integer.parseInt(id)).id_mat + "x" + c.items.get(Integer.parseInt(id)).amount);
        }
        Collections.sort(l);
        return l;
    }

    /**
     * Reads every non-empty slot of the chest at 2 65 2 in the current sw1 world, in the same id x
     * amount form. It is sorted, so equal lists mean the same items whatever slots they sit in.
     */
    private List<String> chest() {
        List<String> l = new ArrayList<>();
        Inventory inv = ((Chest) console.world("sw1").getBlockAt(2, 65, 2).getState()).getInventory();
        for (int s = 0; s < inv.getSize(); s++) {
            ItemStack i = inv.getItem(s);
            if (i != null) {
                l.add(i.getType().getId() + "x" + i.getAmount());
            }
        }
        Collections.sort(l);
        return l;
    }

    /**
     * Returns the console's text form of a block, such as "[Block] AIR", or a sign's type followed
     * by its lines, each joined by " | ".
     */
    private String block(String world, int x, int y, int z) {
        return console.block(world, x, y, z);
    }

    private String world(String player) {
        return console.player(player).getWorld().getName();
    }

    /**
     * Counts entities of one type in whatever world is named sw1 at the time of the call, such as
     * the fireworks for a winner or items dropped on death.
     */
    private long entities(EntityType type) {
        return console.world("sw1").getEntities().stream().filter(e -> e.getType() == type).count();
    }

    @Test
    public void matchStartCountsVotesSetsTheTimeFillsOpChestsAndGivesTheKit() throws Exception {
        // Two players reach the minimum of 2, so the countdown starts when Bob enters, and wait 11
        // carries it past the start.
        Arena arena = setUp(false, 6);
        enter("Ann", "Bob");
        // Ann votes OP only, Bob NIGHT only; Ann takes the pickaxe kit
        run("Ann hold 0", "Ann rightclick", "Ann click 12", "Bob hold 0", "Bob rightclick", "Bob click 23",
                "Ann hold 4", "Ann rightclick", "Ann click 0");
        // said looks only at messages logged after this mark.
        int mark = mark();
        run("wait 11");
        assertEquals(EstadoPartida.JUGANDO, arena.getEstadoArena());
        // Ann's single OP vote wins with nothing against it. Bob's NIGHT is the only time vote, so
        // the world time becomes 18000.
        assertEquals("OP", arena.tipoPartida);
        // An OP match fills the chest from the OP loot set.
        assertEquals(loot(true), chest());
        World sw1 = console.world("sw1");
        assertEquals(18000, sw1.getTime());
        assertTrue(sw1.getPVP());
        // The spawn floors at y 63 are removed when play begins.
        for (String floor : new String[] {"0 63 0", "4 63 0", "2 63 4"}) {
            String[] f = floor.split(" ");
            assertEquals("[Block] AIR", block("sw1", Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2])));
        }
        assertTrue(said(mark, "[Ann] (title) LETS GO!!! | The last warrior win"));
        assertTrue(said(mark, "[Bob] (title) LETS GO!!!"));
        assertEquals(Material.STONE_PICKAXE, console.player("Ann").getInventory().getItem(0).getType());
        // The join sign lists the arena's players against its three spawns.
        assertTrue(block("world", 0, 65, 3).contains("| 2/3 |"));
    }

    @Test
    public void aLaterJoinLeavesTheRunningCountdownAlone() throws Exception {
        // All times count from Bob's entry. Cid enters at 2 s; at 8 s the arena is still counting
        // down, and by 11 s it is playing.
        Arena arena = setUp(false, 6);
        enter("Ann", "Bob");
        run("wait 2");
        enter("Cid");
        run("wait 6");
        assertEquals(EstadoPartida.COMENZANDO, arena.getEstadoArena());
        run("wait 3");
        assertEquals(EstadoPartida.JUGANDO, arena.getEstadoArena());
    }

    @Test
    public void votesCountOpWithoutATimeVoteAndATieGivesNopAndMidday() throws Exception {
        // The arena and players are built by hand and added straight to jugadoresEnPartida, so
        // contarVotos and contarVotosTime alone decide the outcome.
        start();
        run("world sw1", "join Ann", "join Bob", "join Cid");
        Arena arena = new Arena("sw1", plugin());
        Jugador ann = new Jugador(console.player("Ann"), plugin());
        Jugador bob = new Jugador(console.player("Bob"), plugin());
        Jugador cid = new Jugador(console.player("Cid"), plugin());
        arena.jugadoresEnPartida.add(ann);
        arena.jugadoresEnPartida.add(bob);
        ann.setVotoPlayer("OP");
        // Only Ann votes, for OP, and nobody votes a time. OP wins 1-0 and the time falls back to
        // MIDDAY.
        arena.contarVotos();
        arena.contarVotosTime();
        assertEquals("OP", arena.tipoPartida);
        assertEquals("MIDDAY", arena.timePartida);
        ann.setVotoTimePlayer("NIGHT");
        bob.setVotoPlayer("NOP");
        bob.setVotoTimePlayer("MIDDAY");
        // Both votes are now 1-1. OP against NOP ties to NOP, and NIGHT against MIDDAY ties to
        // MIDDAY.
        arena.contarVotos();
        arena.contarVotosTime();
        assertEquals("NOP", arena.tipoPartida);
        assertEquals("MIDDAY", arena.timePartida);
        arena.jugadoresEnPartida.add(cid);
        cid.setVotoPlayer("OP");
        cid.setVotoTimePlayer("NIGHT");
        // Cid's votes break both ties: OP wins 2-1 and NIGHT wins 2-1.
        arena.contarVotos();
        arena.contarVotosTime();
        assertEquals("OP", arena.tipoPartida);
        assertEquals("NIGHT", arena.timePartida);
    }

    @Test
    public void combatCreditsTheLastAttackerAndTheLastOneStandingWins() throws Exception {
        Arena arena = setUp(false, 6);
        enter("Ann", "Bob", "Cid");
        run("wait 11");
        // Nobody voted, so the chest holds normal loot.
        assertEquals(loot(false), chest());
        // no levels here: breaking and placing while playing go through and throw nothing
        assertEquals("", thrown(() -> run("Ann break 1 61 1", "Ann place 1 66 1 STONE", "Ann tp sw1 1.5 62 1.5 0 0 pearl")));
        assertEquals("[Block] AIR", block("sw1", 1, 61, 1));
        // a hit by something else than a player or an arrow throws nothing and goes through
        Firework firework = new Firework(console.player("Ann").getLocation());
        assertEquals("", thrown(() -> console.damage(console.player("Ann"),
                new EntityDamageByEntityEvent(firework, console.player("Ann"), DamageCause.ENTITY_EXPLOSION, 2))));
        // The 2 points of firework damage take Ann from 20 to 18.
        assertEquals(18, console.player("Ann").getHealth(), 0);
        // a void death is credited to the last attacker
        int mark = mark();
        // Ann hits Bob first and Cid hits him last, so the void death is credited to Cid alone.
        run("Ann attack Bob 3", "Cid attack Bob 3", "Bob damage VOID 30");
        assertTrue(said(mark, "[Ann] Bob has been killed by  Cid"));
        assertEquals(1, arena.getJogListaJugadoresJogs(console.player("Cid")).getKills());
        assertEquals(0, arena.getJogListaJugadoresJogs(console.player("Ann")).getKills());
        assertEquals(GameMode.SPECTATOR, console.player("Bob").getGameMode());
        // Dead Bob becomes a spectator at y 70, the height of the death spawn set in setUp.
        assertEquals(70, console.player("Bob").getLocation().getY(), 0);
        assertTrue(block("world", 0, 65, 3).contains("| 2/3 |"));
        // healing clears the attacker: a void death with nobody to credit
        run("Cid attack Ann 3", "Ann heal 3", "Ann damage VOID 30");
        assertTrue(said(mark, "[Cid] Ann has died"));
        assertEquals(1, arena.getJogListaJugadoresJogs(console.player("Cid")).getKills());
        // Ann's death leaves Cid as the only one standing. That ends the match with him as winner
        // and launches 3 fireworks.
        assertEquals(EstadoPartida.TERMINANDO, arena.getEstadoArena());
        assertSame(console.player("Cid"), arena.playerWinner);
        assertTrue(said(mark, "[Cid] (title) CONGRATULATIONS!!! | YOU WIN"));
        assertEquals(3, entities(EntityType.FIREWORK));
    }

    @Test
    public void levelsClearTheirLayerInTurnAndTheRuleHoldsOnlyWhileALevelIsClosed() throws Exception {
        Arena arena = setUp(true, 6);
        enter("Ann", "Bob");
        run("wait 11");
        assertEquals("CLOSED", arena.EstadoNextLevel);
        int mark = mark();
        // While level 0 is closed, breaking and placing at its layer are refused and the pearl
        // throw is cancelled. y 59 lies below level 0 (61 and 60) and above level 1 (58 and 57),
        // so that break goes through.
        run("Bob break 1 61 1", "Bob place 1 62 1 STONE", "Bob break 1 59 1", "Bob tp sw1 3.5 62 3.5 0 0 pearl");
        assertTrue(said(mark, "[Bob] The next level is closed"));
        assertEquals("[Block] STONE", block("sw1", 1, 61, 1));
        assertEquals("[Block] AIR", block("sw1", 1, 62, 1));
        assertEquals("[Block] AIR", block("sw1", 1, 59, 1));
        assertTrue(console.player("Bob").getLocation().getX() != 3.5);
        // 7 s into the match, level 0 has passed its 6 s mark and is open.
        run("wait 7");
        assertEquals("OPEN", arena.EstadoNextLevel);
        run("wait 3");
        // level 61, 2 high: y 61 and 60 cleared between the corners; the next level is closed
        assertEquals("[Block] AIR", block("sw1", 1, 60, 1));
        assertEquals("[Block] STONE", block("sw1", 5, 58, 5));
        assertEquals(1, arena.levelActual);
        assertEquals("CLOSED", arena.EstadoNextLevel);
        // At 18 s level 1 is cleared. 6 58 6 stays, so the cleared area stops short of corner 2's
        // column.
        run("wait 8");
        assertEquals("[Block] AIR", block("sw1", 5, 58, 5));
        assertEquals("[Block] STONE", block("sw1", 6, 58, 6));
        // no level left: nothing is refused and nothing throws
        mark = mark();
        assertEquals("", thrown(() -> run("Bob break 6 58 6", "Bob place 6 70 6 STONE", "Bob tp sw1 1.5 80 1.5 0 0 pearl")));
        assertFalse(said(mark, "closed"));
        assertEquals("[Block] AIR", block("sw1", 6, 58, 6));
        assertEquals(80, console.player("Bob").getLocation().getY(), 0);
        // Fall damage ends the match the same way a void death does, with Ann the only player
        // left.
        run("Bob damage FALL 30");
        assertTrue(said(mark, "[Ann] Bob has died"));
        assertSame(console.player("Ann"), arena.playerWinner);
    }

    @Test
    public void aMatchEndsInTheLobbyWithOnlyTheGoldKillerSignSet() throws Exception {
        // Only the gold killer sign exists, so the end of the match updates that one board and
        // throws nothing.
        Arena arena = setUp(false, 1);
        enter("Ann", "Bob");
        run("wait 11");
        assertEquals("", thrown(() -> run("Bob attack Ann 3", "Ann damage VOID 30")));
        assertEquals("[Block] WALL_SIGN | TOP KILLERS | #1 | Bob | 1", block("world", 3, 65, 10));
        // The end phase runs its course before both players are sent to the lobby and the arena
        // waits again.
        run("wait 10");
        assertEquals("world", world("Ann"));
        assertEquals("world", world("Bob"));
        assertEquals(EstadoPartida.ESPERANDO, arena.getEstadoArena());
    }

    @Test
    public void matchesInOneArenaSaveStatsCoinsAndRankingsAndEndInTheLobby() throws Exception {
        Arena arena = setUp(false, 6);
        World first = console.world("sw1");
        enter("Ann", "Bob", "Cid");
        // Bob takes the pickaxe kit before the start and kills Cid as soon as play begins.
        run("Bob hold 4", "Bob rightclick", "Bob click 0", "wait 11", "Bob attack Cid 20");
        // each item of a player killed by another falls once
        assertEquals(Material.STONE_PICKAXE, console.player("Bob").getInventory().getItem(0).getType());
        run("Ann attack Bob 20");
        assertEquals(1, entities(EntityType.DROPPED_ITEM));
        int mark = mark();
        // said(0, ...) searches the whole log, because the win happened before the mark was taken.
        assertTrue(said(0, "[Ann] (title) CONGRATULATIONS!!! | YOU WIN"));
        assertEquals(3, entities(EntityType.FIREWORK));
        // the first match's winner is ranked on both boards at once
        assertEquals("[Block] WALL_SIGN | TOP WINNERS | #1 | Ann | 1", block("world", 6, 65, 10));
        assertEquals("[Block] WALL_SIGN | TOP KILLERS | #1 | Ann | 1", block("world", 3, 65, 10));
        // 9 s after the win Ann is still in sw1; by 10 s everyone is back in the lobby.
        run("wait 9");
        assertEquals("sw1", world("Ann"));
        run("wait 1");
        for (String p : new String[] {"Ann", "Bob", "Cid"}) {
            assertEquals("world", world(p));
            assertEquals(GameMode.SURVIVAL, console.player(p).getGameMode());
        }
        // the arena world is rebuilt from its template, with its chests and spawns in it
        World second = console.world("sw1");
        assertNotSame(first, second);
        assertFalse(second.getPVP());
        assertEquals("[Block] STONE", block("sw1", 0, 63, 0));
        assertSame(second, arena.locationsChests.get(0).getWorld());
        assertEquals(EstadoPartida.ESPERANDO, arena.getEstadoArena());
        assertTrue(block("world", 0, 65, 3).contains("| 0/3 |"));

        // The same three are already on the server, so right-clicking the sign is enough to enter
        // again.
        run("Ann rightclick 0 65 3", "Bob rightclick 0 65 3", "Cid rightclick 0 65 3", "wait 11");
        assertEquals("sw1", world("Ann"));
        assertSame(second, console.player("Ann").getWorld());
        assertEquals(loot(false), chest());
        assertTrue(said(mark, "[Cid] (title) LETS GO!!!"));
        run("Cid attack Bob 20", "Ann attack Cid 20", "wait 10");
        assertTrue(said(mark, "[Ann] (title) CONGRATULATIONS!!! | YOU WIN"));
        assertEquals("world", world("Bob"));
        assertEquals(EstadoPartida.ESPERANDO, arena.getEstadoArena());
        // /coins shows what the matches gave, without joining again
        run("Ann /coins");
        assertTrue(said(mark, "[Ann] You have 30 coins"));

        FileConfiguration data = plugin().getFileData();
        // Columns are name, wins, kills, deaths and coins, and every player played two matches.
        // Ann won both with one kill each. Bob and Cid each killed once and died twice.
        String[][] stats = {{"Ann", "2", "2", "0", "30"}, {"Bob", "0", "1", "2", "5"}, {"Cid", "0", "1", "2", "5"}};
        for (String[] s : stats) {
            String key = "Players." + console.player(s[0]).getUniqueId() + ".";
            assertEquals(s[0], "2", data.getString(key + "partidas"));
            assertEquals(s[0], s[1], data.getString(key + "victorias"));
            assertEquals(s[0], s[2], data.getString(key + "kills"));
            assertEquals(s[0], s[3], data.getString(key + "muertes"));
            assertEquals(s[0], s[4], data.getString(key + "coins"));
        }
        // top killers Ann 2, Bob 1, Cid 1 (a tie keeps the place); top winner Ann
        assertEquals("[Block] WALL_SIGN | TOP KILLERS | #1 | Ann | 2", block("world", 3, 65, 10));
        assertEquals("[Block] WALL_SIGN | TOP KILLERS | #2 | Bob | 1", block("world", 4, 65, 10));
        assertEquals("[Block] WALL_SIGN | TOP KILLERS | #3 | Cid | 1", block("world", 5, 65, 10));
        assertEquals("[Block] WALL_SIGN | TOP WINNERS | #1 | Ann | 2", block("world", 6, 65, 10));
        // Each ranking sign has its leader's head one block up and one block further along z, at y
        // 66 z 11.
        String[] heads = {"Ann", "Bob", "Cid", "Ann"};
        for (int i = 0; i < 4; i++) {
            assertEquals(heads[i], ((Skull) console.world("world").getBlockAt(3 + i, 66, 11).getState()).getOwner());
        }
        // The rankings are also written to ranking.yml in the data folder.
        FileConfiguration ranking = YamlConfiguration.loadConfiguration(new File(plugin().getDataFolder(), "ranking.yml"));
        assertEquals("Cid", ranking.getString("ThirdPlaceKills.name"));

        // a third match: Cid's 3 kills make him first, Ann and Bob each go down one place
        run("Ann rightclick 0 65 3", "Bob rightclick 0 65 3", "Cid rightclick 0 65 3", "wait 11",
                "Cid attack Ann 20", "Cid attack Bob 20");
        // The signs change as soon as only Cid is standing, without waiting for the end phase.
        assertEquals("[Block] WALL_SIGN | TOP KILLERS | #1 | Cid | 3", block("world", 3, 65, 10));
        assertEquals("[Block] WALL_SIGN | TOP KILLERS | #2 | Ann | 2", block("world", 4, 65, 10));
        assertEquals("[Block] WALL_SIGN | TOP KILLERS | #3 | Bob | 1", block("world", 5, 65, 10));
    }
}
