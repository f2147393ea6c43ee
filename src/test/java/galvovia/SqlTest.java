/*
 * Checks the plugin's SQL storage against a live database. Before each test, connect opens a JDBC
 * connection and clean deletes the test names' rows; clean runs again after the test. Each test
 * first starts the plugin with start or arena, then calls sqlOn, which reads the generated SQL
 * section and restarts, so that order is required. Players are driven with run, and output is
 * checked with mark and said. The tables are read back with query, where an empty string means no
 * row.
 */
package galvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Stats and ranks in the local MariaDB (.ci/mariadb.sh: galvovia_test on 127.0.0.1:3306). */
public class SqlTest extends ConsoleTest {
    /**
     * Every name a test writes to the tables. Clean deletes rows only for these, so a test using
     * another player name leaves its rows for the next run.
     */
    private static final String[] NAMES = {"Ann", "Bob", "Cid", "Dan", "Eve"};
    private Connection db;

    @Before
    public void connect() throws Exception {
        db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/galvovia_test", "galvovia", "galvovia");
        // Clearing first means rows left by an earlier run that stopped mid-test can't upset exact
        // checks such as "1 0 1 1" below.
        clean();
    }

    @After
    public void clean() throws Exception {
        for (String name : NAMES) {
            update("DELETE FROM galvovia_players WHERE name=?", name);
            update("DELETE FROM galvovia_ranks WHERE name=?", name);
        }
    }

    @Test
    public void matchStatsLandInThePlayersTableAndTheLobbySidebar() throws Exception {
        arena(false);
        sqlOn(3306);
        run("join Ann", "join Bob", "Ann rightclick 0 65 3", "Bob rightclick", "Bob click 0",
                "wait 11", "Ann attack Bob 20", "wait 11");
        // CONCAT_WS joins the columns in the order games, deaths, wins, kills. Ann played one
        // game, didn't die, won once and killed once. Bob played one, died once and has no win or
        // kill.
        assertEquals("1 0 1 1", query("SELECT CONCAT_WS(' ', games, deaths, wins, kills) FROM galvovia_players WHERE name=?", "Ann"));
        assertEquals("1 1 0 0", query("SELECT CONCAT_WS(' ', games, deaths, wins, kills) FROM galvovia_players WHERE name=?", "Bob"));
        // The match ended: both are back in the lobby, whose sidebar reads the database.
        assertEquals("world", console.player("Ann").getWorld().getName());
        int mark = mark();
        run("Ann board");
        assertTrue(said(mark, "Wins: 1"));
        assertTrue(said(mark, "Kills: 1"));
    }

    // A timed rank shows on join only after the EntrarServer mend, so the join checks a
    // permanent rank (-1) over the row setrank wrote; the sidebar's coins come from the database.
    @Test
    public void setrankWritesTheRanksTableAndJoinShowsTheRank() throws Exception {
        start();
        sqlOn(3306);
        run("join Op", "op Op", "Op /galvovia setlobby", "Op /galvovia setrank mvp Cid 30");
        // The expected end is computed with the same Rangos helpers, from the current date and the
        // 30 given to setrank, so the check holds on any day.
        assertEquals("mvp 30 " + Rangos.sumarRestarDiasFecha(Rangos.getDateActual(), 30),
                query("SELECT CONCAT_WS(' ', rank_name, duration, date_end) FROM galvovia_ranks WHERE name=?", "Cid"));
        update("UPDATE galvovia_ranks SET duration=-1 WHERE name=?", "Cid");
        // The uuid is derived as offline-mode servers do it, from "OfflinePlayer:" plus the name,
        // so the row is keyed like a player joining as Cid.
        update("INSERT INTO galvovia_players (uuid, name, coins) VALUES (?, 'Cid', 7)",
                UUID.nameUUIDFromBytes("OfflinePlayer:Cid".getBytes(StandardCharsets.UTF_8)).toString());
        int mark = mark();
        run("join Cid", "Cid board");
        assertTrue(said(mark, "Wellcome [MVP] Cid"));
        assertTrue(said(mark, "11: [MVP]"));
        assertTrue(said(mark, "Coins: 7"));
    }

    @Test
    public void anExpiredDatabaseRankIsDeletedOnJoin() throws Exception {
        start();
        sqlOn(3306);
        // Its end date is already past, so Dan's join below must announce the expiry and delete
        // the row, which query then reports as "".
        update("INSERT INTO galvovia_ranks (name, duration, date_init, date_end, rank_name) VALUES (?, 1, '01/01/2020', '02/01/2020', 'vip')", "Dan");
        int mark = mark();
        run("join Op", "op Op", "Op /galvovia setlobby", "join Dan");
        assertTrue(said(mark, "[Dan] Your rank has expired"));
        assertEquals("", query("SELECT rank_name FROM galvovia_ranks WHERE name=?", "Dan"));
    }

    @Test
    public void aFailedConnectionFallsBackToTheFiles() throws Exception {
        start();
        // No database is expected to answer on port 1, so the connection fails and conexionOk
        // stays false.
        GalvoVia plugin = sqlOn(1);
        assertFalse(plugin.conexionOk);
        run("join Op", "op Op", "Op /galvovia setrank mvp Eve 30");
        // Without a connection, setrank writes the rank to the ranks file under Ranks.<name>.rank,
        // and nothing reaches the table.
        assertEquals("mvp", plugin.getFileRangos().getString("Ranks.Eve.rank"));
        assertEquals("", query("SELECT rank_name FROM galvovia_ranks WHERE name=?", "Eve"));
    }

    /** Writes the SQL settings of the README (on the given port) into config.yml and restarts. */
    private GalvoVia sqlOn(int port) throws Exception {
        FileConfiguration config = plugin().getConfig();
        // Keys and values alternate here; the loop below pairs each key with the entry after it,
        // so the array must have even length.
        String[] settings = {"enable", "true", "host", "127.0.0.1", "port", "" + port, "user", "galvovia",
                "password", "galvovia", "nameBD", "galvovia_test", "nameTablePlayers", "galvovia_players",
                "nameColUUIDTablePlayers", "uuid", "nameColNames", "name", "nameColGames", "games",
                "nameColDeaths", "deaths", "nameColWins", "wins", "nameColKills", "kills", "nameColCoins", "coins",
                "nameTableRanks", "galvovia_ranks", "nameColUUIDTableRanks", "uuid", "nameColNamesRanks", "name",
                "nameColDuration", "duration", "nameColDateInit", "date_init", "nameColDateEnd", "date_end",
                "nameColRank", "rank_name"};
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < settings.length; i += 2) {
            values.put(settings[i], settings[i + 1]);
        }
        // Fills in the keys the start generated, as an admin would.
        for (String key : config.getConfigurationSection("SQL").getKeys(false)) {
            // Only keys already in the generated SQL section are written. A key missing from the
            // map gets null, which a Bukkit configuration treats as removal, and map keys absent
            // from the section are never added.
            config.set("SQL." + key, values.get(key));
        }
        plugin().saveConfig();
        return start();
    }

    private void update(String sql, String name) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            ps.setString(1, name);
            ps.executeUpdate();
        }
    }

    private String query(String sql, String name) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            ps.setString(1, name);
            try (ResultSet rs = ps.executeQuery()) {
                // Gives the first column of the first row, or "" when there is no row, so
                // asserting "" checks that no row exists. A NULL column comes back as null
                // instead.
                return rs.next() ? rs.getString(1) : "";
            }
        }
    }
}
