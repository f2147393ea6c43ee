/*
 * Checks what a player meets outside a running match by scripting the console inherited from
 * ConsoleTest. This covers arriving in the lobby, ranks, the map selector and join sign, the
 * waiting items, votes and kits, leaving before the start, chat, private and global messages,
 * staff commands and lobby protection. Each test sets up the arena with arena(false), then grants
 * any rank it needs through a short operator session. Tests that change the config or the rank
 * file call start() again so the plugin reads them afresh.
 */
package galvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.Test;

/** Player jobs in the lobby and before the start (P1-P6, P11-P17) and the rules they rest on. */
public class PlayerLobbyTest extends ConsoleTest {

    private void rank(String rank, String player) {
        // Gives the rank with the duration argument 30. Op quits afterwards, so only the tested
        // players stay online.
        run("join Op", "op Op", "Op /galvovia setrank " + rank + " " + player + " 30", "quit Op");
    }

    private Player p(String name) {
        return console.player(name);
    }

    /**
     * Returns the sidebar of a player's scoreboard as the console renders it, with numbered score
     * lines such as "12: Rank:".
     */
    private String board(String name) {
        return console.board(p(name));
    }

    private Material item(String name, int slot) {
        return p(name).getInventory().getItem(slot).getType();
    }

    /**
     * Returns the text of sw1's join sign in the lobby world, which holds the arena name and
     * players over capacity, e.g. "sw1 | 1/2".
     */
    private String sign() {
        return console.block("world", 0, 65, 3);
    }

    @Test
    public void joinSendsToTheLobbyWithSidebarAndMapSelector() throws Exception {
        arena(false);
        // setlobby takes Op's position, so Ann arrives at 5.5 70 5.5.
        run("join Op", "op Op", "Op tp world 5.5 70 5.5", "Op /galvovia setlobby", "quit Op", "join Ann");
        assertEquals(5.5, p("Ann").getLocation().getX(), 0);
        assertEquals(70, p("Ann").getLocation().getY(), 0);
        assertTrue(board("Ann").contains("Games: 0"));
        assertTrue(board("Ann").contains("12: Rank:\n  11: MEMBER"));
        assertEquals(Material.BOW, item("Ann", 0));
        assertTrue(p("Ann").getInventory().getItem(0).toString().contains("Select map"));
    }

    @Test
    public void expiredRankIsRemovedOnJoin() throws Exception {
        arena(false);
        File ranks = new File(plugin().getDataFolder(), "ranks.yml");
        // The file is written before start() so the plugin loads a rank whose end date has already
        // passed.
        Files.write(ranks.toPath(), "Ranks:\n  Ann: {rank: mvp, duration: '30', init: 01/01/2020, end: 31/01/2020}\n"
                .getBytes(StandardCharsets.UTF_8));
        start();
        int m = mark();
        run("join Ann");
        assertTrue(said(m, "[Ann] Your rank has expired"));
        // An expired rank gets no welcome and is deleted from ranks.yml.
        assertFalse(said(m, "Wellcome"));
        assertFalse(board("Ann").contains("[MVP]"));
        // The list name carries no rank prefix.
        assertEquals("§7Ann", p("Ann").getPlayerListName());
        assertFalse(new String(Files.readAllBytes(ranks.toPath()), StandardCharsets.UTF_8).contains("Ann"));
    }

    @Test
    public void timedRankIsShownOnJoinAndOnComingBackToTheLobby() throws Exception {
        arena(false);
        rank("mvp", "Ann");
        int m = mark();
        run("join Ann");
        assertTrue(said(m, "[Ann] Wellcome [MVP] Ann"));
        assertTrue(board("Ann").contains("[MVP]"));
        // Leaving for tpl and coming back counts as a return to the lobby and repeats the welcome.
        run("world tpl", "Ann tp tpl 0.5 64 0.5");
        m = mark();
        run("Ann tp world 0.5 64 0.5");
        assertTrue(said(m, "[Ann] Wellcome [MVP] Ann"));
        assertTrue(board("Ann").contains("[MVP]"));
    }

    @Test
    public void bowOpensTheMapSelectorByRightClickOrClick() throws Exception {
        arena(false);
        // Ann right-clicks with the bow in her hand, while Bob clicks slot 0 where the bow sits.
        run("join Ann", "join Bob", "Ann rightclick", "Bob click 0");
        for (String n : new String[] {"Ann", "Bob"}) {
            assertEquals("SELECT MAP", org.bukkit.ChatColor.stripColor(p(n).getOpenInventory().getName()));
            assertTrue(p(n).getOpenInventory().getItem(0).toString().contains("sw1"));
        }
        // the bow below the menu, in Ann's own inventory, selects no arena
        assertEquals("", thrown(() -> run("Ann click 9")));
        assertEquals("world", p("Ann").getWorld().getName());
    }

    @Test
    public void enteringByMenuOrSignGivesSpawnItemsAndStartsTheCountdown() throws Exception {
        arena(false);
        // Ann enters first, through the menu, and takes spawn 1 at x 0.5. Bob enters through the
        // sign and gets spawn 2 at x 4.5.
        run("join Ann", "join Bob", "Ann rightclick", "Ann click 0");
        int m = mark();
        run("Bob rightclick 0 65 3");
        assertEquals("sw1", p("Ann").getWorld().getName());
        assertEquals(0.5, p("Ann").getLocation().getX(), 0);
        assertEquals(4.5, p("Bob").getLocation().getX(), 0);
        // The waiting items are the vote star in slot 0, the kit chest in slot 4 and the leave
        // ball in slot 8, the slots the other tests hold.
        assertEquals(Material.NETHER_STAR, item("Bob", 0));
        assertEquals(Material.ENDER_CHEST, item("Bob", 4));
        assertEquals(Material.SLIME_BALL, item("Bob", 8));
        assertTrue(said(m, "[Ann] The warrior Bob has joined the war 2/2"));
        assertTrue(board("Ann").contains("2/2"));
        assertTrue(sign().contains("sw1 | 2/2"));
        m = mark();
        // Two of two players start the countdown, and after 2 s it reports 9 seconds left.
        run("wait 2");
        assertTrue(said(m, "[Bob]  Game star in...  9 S"));
    }

    @Test
    public void fullArenaRefusesAPlayer() throws Exception {
        arena(false);
        // The arena is already at 2/2, so Cid is refused both through the sign and through the
        // menu.
        run("join Ann", "join Bob", "join Cid", "Ann rightclick 0 65 3", "Bob rightclick 0 65 3",
                "Cid rightclick 0 65 3", "Cid rightclick", "Cid click 0");
        assertEquals("world", p("Cid").getWorld().getName());
        assertTrue(sign().contains("sw1 | 2/2"));
    }

    @Test
    public void votesNeedARankWithOP() throws Exception {
        arena(false);
        rank("mvp", "Ann");
        run("join Ann", "join Bob", "Ann rightclick 0 65 3", "Bob rightclick 0 65 3");
        int m = mark();
        // In the vote menu, slot 12 votes OP and slot 23 NIGHT. Bob has no rank, so his click on
        // slot 14 is refused and no NOP vote is recorded.
        run("Ann rightclick", "Ann click 12", "Ann click 23", "Bob rightclick", "Bob click 14");
        assertTrue(said(m, "[Ann] YOU VOTE OP GAME"));
        assertTrue(said(m, "[Ann] YOU VOTE NIGHT TIME"));
        assertTrue(said(m, "[Bob] YOU DON'T HAVE PERMISSION"));
        assertFalse(said(m, "YOU VOTE NO OP GAME"));
        Arena arena = plugin().getAdminArenas().getArena("sw1");
        assertEquals("OP", arena.getJogListaJugadoresJogs(p("Ann")).getVotoPlayer());
    }

    @Test
    public void kitsOnlyForTheRanksListed() throws Exception {
        arena(false);
        rank("mvp", "Ann");
        run("join Ann", "join Bob", "Ann rightclick 0 65 3", "Bob rightclick 0 65 3");
        int m = mark();
        // Ann's mvp rank covers the kit in slot 2 but not the one in slot 3.
        run("Ann hold 4", "Ann rightclick", "Ann click 2");
        assertTrue(said(m, "[Ann] Have selected kit"));
        m = mark();
        // The stone at 4 63 0 gives Bob a block to right-click with the kit chest. His click on
        // kit 0 is refused because he has no rank.
        run("Ann click 3", "setblock sw1 4 63 0 STONE", "Bob hold 4", "Bob rightclick 4 63 0", "Bob click 0");
        assertTrue(said(m, "[Ann] You haven't permission for this kit"));
        // the kit chest opens the menu and is not placed
        assertFalse(said(m, "The next level is closed"));
        assertTrue(said(m, "[Bob] You haven't permission for this kit"));
        assertFalse(said(m, "Have selected kit"));
    }

    @Test
    public void leavingBeforeTheStartBySlimeBallExitWorldChangeOrQuit() throws Exception {
        Arena arena = arena(false).getAdminArenas().getArena("sw1");
        run("join Ann", "join Bob");
        int m = mark();
        // Three ways out are tried, each after a fresh entry: the slime ball in slot 8, /exit, or
        // a teleport to the lobby world. The right-click after each one is what uses the ball in
        // the first case.
        for (String leave : new String[] {"Ann hold 8", "Ann /exit", "Ann tp world 0.5 64 0.5"}) {
            run("Ann hold 0", "Ann rightclick 0 65 3");
            assertTrue(sign().contains("sw1 | 1/2"));
            run(leave, "Ann rightclick");
            assertEquals("world", p("Ann").getWorld().getName());
            assertEquals(Material.BOW, item("Ann", 0));
            assertTrue(sign().contains("sw1 | 0/2"));
            // When the only player leaves, the arena is empty and waiting again.
            assertEquals(EstadoPartida.ESPERANDO, arena.getEstadoArena());
        }
        // Bob quitting during the countdown drops the arena back to waiting at 1/2.
        run("Ann hold 0", "Ann rightclick 0 65 3", "Bob rightclick 0 65 3", "quit Bob");
        assertTrue(sign().contains("sw1 | 1/2"));
        assertEquals(EstadoPartida.ESPERANDO, arena.getEstadoArena());
        // Bob's new entry starts a fresh countdown. No win was given while Ann waited alone, and
        // both players are in the match.
        run("join Bob", "Bob rightclick 0 65 3", "wait 11");
        assertFalse(said(m, "YOU WIN"));
        assertEquals(EstadoPartida.JUGANDO, arena.getEstadoArena());
        assertEquals(2, arena.jugadoresEnPartida.size());
    }

    @Test
    public void chatStaysInTheSendersWorldUnlessSpying() throws Exception {
        arena(false);
        rank("admin", "Ann");
        // Bob and Cid are in sw1 and Ann and Dan in the lobby, so each message reaches only its
        // own world.
        run("join Ann", "join Bob", "join Cid", "join Dan", "Bob rightclick 0 65 3", "Cid rightclick 0 65 3");
        int m = mark();
        run("Bob chat one", "Dan chat two");
        assertTrue(said(m, "[Cid] Bob>>> one"));
        assertTrue(said(m, "[Ann] Dan>>> two"));
        assertFalse(said(m, "[Ann] Bob>>> one"));
        assertFalse(said(m, "[Bob] Dan>>> two"));
        m = mark();
        // /spy shows Ann chat from other worlds, prefixed with the world name; /nospy turns that
        // off again.
        run("Ann /spy", "Bob chat three", "Ann /nospy", "Bob chat four");
        assertTrue(said(m, "[Ann] sw1  Bob>>> three"));
        assertFalse(said(m, "[Ann] sw1  Bob>>> four"));
        assertFalse(said(m, "[Ann] Bob>>> four"));
    }

    @Test
    public void privateMessageAndReply() throws Exception {
        arena(false);
        int m = mark();
        // /r answers Ann, the last player to message Bob. A name that is not online gets the
        // offline reply.
        run("join Ann", "join Bob", "Ann /msg Bob hi there", "Bob /r yes", "Ann /msg Zed hey");
        assertTrue(said(m, "[Bob] [Ann]->(you) hi there"));
        assertTrue(said(m, "[Ann] [Bob]->(you) yes"));
        assertTrue(said(m, "[Ann] The player is offline"));
    }

    @Test
    public void muteAndUnmute() throws Exception {
        arena(false);
        rank("admin", "Ann");
        int m = mark();
        // The mute notice reaches Bob with the duration written as 1h, and Bob's "one" is dropped
        // while he is muted.
        run("join Ann", "join Bob", "Ann /mute Bob 1 h", "Bob /msg Ann one", "Ann /unmute Bob", "Bob /msg Ann two");
        assertTrue(said(m, "[Bob] Bob has been muted 1h by Ann"));
        assertTrue(said(m, "[Bob] Bob unmuted"));
        assertFalse(said(m, "one"));
        assertTrue(said(m, "[Ann] [Bob]->(you) two"));
        assertFalse(said(m, "No hay suficientes argumentos"));
        // an unknown unit mutes nobody; a second mute restarts the count, it doesn't speed it up
        m = mark();
        // The second 60 s mute starts at 10 s and lasts until 70 s. "four", sent at 50 s, is
        // refused; "five", sent at 75 s, gets through.
        run("Ann /mute Bob 5 x", "Bob /msg Ann three", "Ann /mute Bob 60 s", "wait 10", "Ann /mute Bob 60 s",
                "wait 40", "Bob /msg Ann four", "wait 25", "Bob /msg Ann five");
        assertTrue(said(m, "[Ann] Mute error"));
        assertFalse(said(m, "muted 5x"));
        assertTrue(said(m, "[Ann] [Bob]->(you) three"));
        assertFalse(said(m, "four"));
        assertTrue(said(m, "[Ann] [Bob]->(you) five"));
    }

    @Test
    public void mutedPlayerIsRefusedByMsgReplyAndGlobalUntilTheMuteRunsOut() throws Exception {
        arena(false);
        rank("admin", "Ann");
        rank("helper", "Bob");
        // Ann messages Bob first so that Bob's /r has a target. The 2 s mute is over after wait 3.
        run("join Ann", "join Bob", "Ann /msg Bob hi", "Ann /mute Bob 2 s");
        int m = mark();
        run("Bob /msg Ann a1", "Bob /r a2", "Bob /g a3", "wait 3");
        assertFalse(said(m, "a1") || said(m, "a2") || said(m, "a3"));
        run("Bob /msg Ann b1", "Bob /r b2", "Bob /g b3");
        assertTrue(said(m, "[Ann] [Bob]->(you) b1"));
        assertTrue(said(m, "[Ann] [Bob]->(you) b2"));
        // The helper rank lets Bob use /g, and his message shows the rank name before his own.
        assertTrue(said(m, "[Ann] [helperBob]>>>>> b3"));
    }

    @Test
    public void globalMessageAndReportToTheStaff() throws Exception {
        arena(false);
        rank("helper", "Ann");
        // Bob waits in sw1 while Ann and Cid are in the lobby, so /g reaches across worlds.
        run("join Ann", "join Bob", "join Cid", "Bob rightclick 0 65 3");
        int m = mark();
        run("Ann /g hello all", "Cid /ac cheater");
        assertTrue(said(m, "[Bob] [helperAnn]>>>>> hello all"));
        assertTrue(said(m, "[Cid] [helperAnn]>>>>> hello all"));
        // Cid's own copy of the report appears exactly once.
        assertEquals(1, log().subList(m, log().size()).stream().filter(l -> l.contains("[Cid] ac report -> cheater")).count());
        // Helper Ann receives the report as staff; Bob has no rank and does not.
        assertTrue(said(m, "[Ann] [defaultCid]ac report -> cheater"));
        assertFalse(said(m, "[Bob] [defaultCid]ac report"));
    }

    @Test
    public void commandWithoutPermissionDoesNothing() throws Exception {
        arena(false);
        int m = mark();
        // Bob has no rank, so each staff command does nothing. Ann's message still reaches Bob,
        // which shows his /mute on her took no effect.
        run("join Ann", "join Bob", "Bob /mute Ann 1 h", "Bob /g hi", "Bob /spy", "Bob /vanish", "Bob /novanish",
                "Bob /fly", "Ann /msg Bob free");
        assertFalse(said(m, "has been muted"));
        assertFalse(said(m, ">>>>> hi"));
        assertFalse(said(m, "Listener chat mode ON"));
        assertTrue(p("Ann").canSee(p("Bob")));
        assertFalse(p("Bob").getAllowFlight());
        assertTrue(said(m, "[Bob] [Ann]->(you) free"));
    }

    @Test
    public void vanishFlyAndCoins() throws Exception {
        arena(false);
        rank("admin", "Ann");
        int m = mark();
        run("join Ann", "join Bob", "Ann /vanish");
        assertFalse(p("Bob").canSee(p("Ann")));
        run("Ann /novanish", "Ann /fly", "Ann /coins");
        assertTrue(p("Bob").canSee(p("Ann")));
        assertTrue(p("Ann").getAllowFlight());
        assertTrue(said(m, "[Ann] MODE VANISH ON"));
        assertTrue(said(m, "[Ann] MODE VANISH OFF"));
        assertTrue(said(m, "[Ann] You have 0 coins"));
    }

    @Test
    public void lobbyIsProtectedAndHungerOnlyWhilePlaying() throws Exception {
        arena(false);
        // In the lobby, the join sign can't be broken and blocks can't be placed. Hunger, player
        // hits and fall damage do nothing there, and rain is stopped.
        run("join Ann", "join Bob", "Ann break 0 65 3", "Ann place 1 70 1 STONE", "Ann hunger",
                "Bob attack Ann 5", "Ann damage FALL 5", "weather world rain");
        assertTrue(sign().startsWith("[Block] WALL_SIGN"));
        assertEquals("[Block] AIR", console.block("world", 1, 70, 1));
        assertEquals(20, p("Ann").getFoodLevel());
        assertEquals(20, p("Ann").getHealth(), 0);
        assertFalse(console.world("world").hasStorm());
        // During the countdown hunger still does nothing; it drops only once the match is playing.
        run("Ann rightclick 0 65 3", "Bob rightclick 0 65 3", "Ann hunger");
        assertEquals(20, p("Ann").getFoodLevel());
        run("wait 11", "Ann hunger");
        assertEquals(19, p("Ann").getFoodLevel());
    }

    @Test
    public void tabListHeaderFooterAndRankPrefixedNameWhenEnabled() throws Exception {
        arena(false);
        rank("mvp", "Ann");
        // The address and the tab setting go to the config, so start() reloads them before the
        // join.
        run("join Op", "op Op", "Op /galvovia setip play.test", "quit Op");
        start();
        int m = mark();
        run("join Ann");
        assertTrue(said(m, "[Ann] (tab) SKYWARS | play.test"));
        // When the tab list is enabled, the list name carries the rank prefix.
        assertEquals("§b[MVP]§fAnn", p("Ann").getPlayerListName());
        // After the tab list is disabled and the server restarted, a join sends no header or
        // footer.
        run("join Op", "op Op", "Op /galvovia enabletablist false", "quit Op");
        start();
        m = mark();
        run("join Bob");
        assertFalse(said(m, "(tab)"));
    }
}
