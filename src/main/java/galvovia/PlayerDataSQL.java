/*
 * Player stats and rank rows are read and written over a connection the caller supplies. Each
 * public method builds one statement and hands it to leer for queries or escribir for updates.
 * Both bind their arguments through preparar and close what they open. Stat rows are keyed by the
 * UUID as text, and rank rows by player name.
 */
package galvovia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

/**
 * Stats and ranks in the database. Table and column names come from config (AdminEstadisticas);
 * every value goes as a parameter. A failed query is printed and reads as 0, "" or false.
 */
public class PlayerDataSQL {

    /**
     * Read once in the constructor, so the plug-in's stats manager must exist before this object
     * is built.
     */
    private final AdminEstadisticas stats;

    public PlayerDataSQL(GalvoVia plugin) {
        this.stats = plugin.getAdminStats();
    }

    public boolean jugadorExiste(Connection con, UUID uuid) {
        // True when a row holds this UUID; a failed query also reads as no player, since leer
        // returns "".
        return !leer(con, "SELECT " + stats.getCol_UUID_SQL() + " FROM " + stats.getTablaPlayerSQL() + " WHERE " + stats.getCol_UUID_SQL() + "=?", uuid.toString()).isEmpty();
    }

    public void crearJugador(Connection con, UUID uuid, String name) {
        // Only the UUID and name columns are written in the new row.
        escribir(con, "INSERT INTO " + stats.getTablaPlayerSQL() + " (" + stats.getCol_UUID_SQL() + ", " + stats.getCol_names_SQL() + ") VALUES (?, ?)", uuid.toString(), name);
    }

    public int getGames(Connection con, UUID uuid) {
        return getInt(con, uuid, stats.getCol_games_SQL());
    }

    public int getDeaths(Connection con, UUID uuid) {
        return getInt(con, uuid, stats.getCol_deaths_SQL());
    }

    public int getKills(Connection con, UUID uuid) {
        return getInt(con, uuid, stats.getCol_kills_SQL());
    }

    public int getWins(Connection con, UUID uuid) {
        return getInt(con, uuid, stats.getCol_wins_SQL());
    }

    public int getCoins(Connection con, UUID uuid) {
        return getInt(con, uuid, stats.getCol_coins_SQL());
    }

    public void setGames(Connection con, UUID uuid, int games) {
        setInt(con, uuid, stats.getCol_games_SQL(), games);
    }

    public void setDeaths(Connection con, UUID uuid, int deaths) {
        setInt(con, uuid, stats.getCol_deaths_SQL(), deaths);
    }

    public void setKills(Connection con, UUID uuid, int kills) {
        setInt(con, uuid, stats.getCol_kills_SQL(), kills);
    }

    public void setWins(Connection con, UUID uuid, int wins) {
        setInt(con, uuid, stats.getCol_wins_SQL(), wins);
    }

    public void setCoins(Connection con, UUID uuid, int coins) {
        setInt(con, uuid, stats.getCol_coins_SQL(), coins);
    }

    public boolean jugadorTieneRango(Connection con, String name) {
        // Reads the name column itself, so any rank row stored under this name counts.
        return !getRango(con, name, stats.getCol_NameRanks_SQL()).isEmpty();
    }

    public String getRangoSQL(Connection con, String name) {
        return getRango(con, name, stats.getCol_RanksSQL());
    }

    public String getDurationRangoSQL(Connection con, String name) {
        return getRango(con, name, stats.getCol_Duration_Ranks_SQL());
    }

    public String getExpiracionRangoSQL(Connection con, String name) {
        return getRango(con, name, stats.getCol_DateEnd_SQL());
    }

    public void DeleteRegistroRango(Connection con, String name) {
        escribir(con, "DELETE FROM " + stats.getTablaRanksSQL() + " WHERE " + stats.getCol_NameRanks_SQL() + "=?", name);
    }

    // Un jugador tiene un solo rango: el nuevo sustituye al anterior.
    public void AsignarRango(Connection con, String name, int duration, String fechaInit, String fechaFin, String rango) {
        DeleteRegistroRango(con, name);
        escribir(con, "INSERT INTO " + stats.getTablaRanksSQL() + " (" + stats.getCol_NameRanks_SQL() + ", " + stats.getCol_Duration_Ranks_SQL() + ", "
                + stats.getCol_DateInit_SQL() + ", " + stats.getCol_DateEnd_SQL() + ", " + stats.getCol_RanksSQL() + ") VALUES (?, ?, ?, ?, ?)",
                name, duration, fechaInit, fechaFin, rango);
    }

    private int getInt(Connection con, UUID uuid, String col) {
        String valor = leer(con, "SELECT " + col + " FROM " + stats.getTablaPlayerSQL() + " WHERE " + stats.getCol_UUID_SQL() + "=?", uuid.toString());
        // An empty result, from either no row or a failed query, gives 0. For example, a stored 25
        // comes back as the text "25" and is parsed to 25.
        return valor.isEmpty() ? 0 : Integer.parseInt(valor);
    }

    private void setInt(Connection con, UUID uuid, String col, int valor) {
        // Values bind in order: the new value to the SET placeholder, then the UUID to the WHERE
        // placeholder. When no row has the UUID, no row changes.
        escribir(con, "UPDATE " + stats.getTablaPlayerSQL() + " SET " + col + "=? WHERE " + stats.getCol_UUID_SQL() + "=?", valor, uuid.toString());
    }

    private String getRango(Connection con, String name, String col) {
        return leer(con, "SELECT " + col + " FROM " + stats.getTablaRanksSQL() + " WHERE " + stats.getCol_NameRanks_SQL() + "=?", name);
    }

    // Devuelve el primer valor de la primera fila como texto, o "" si no hay fila.
    private String leer(Connection con, String sql, Object... valores) {
        try (PreparedStatement ps = preparar(con, sql, valores); ResultSet rs = ps.executeQuery()) {
            // Only the first column of the first row is read, turned into text. For example, an
            // int column holding 30 gives "30".
            return rs.next() ? String.valueOf(rs.getObject(1)) : "";
        } catch (SQLException e) {
            e.printStackTrace();
            // Errors are printed and mapped to "", the same result as a missing row.
            return "";
        }
    }

    private void escribir(Connection con, String sql, Object... valores) {
        // try-with-resources closes the statement even when executeUpdate throws.
        try (PreparedStatement ps = preparar(con, sql, valores)) {
            ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private PreparedStatement preparar(Connection con, String sql, Object... valores) throws SQLException {
        // JDBC parameters are numbered from 1, hence i + 1. setObject lets the driver pick the SQL
        // type from each Java value, such as the Integer duration and String dates in
        // AsignarRango.
        PreparedStatement ps = con.prepareStatement(sql);
        for (int i = 0; i < valores.length; i++) {
            ps.setObject(i + 1, valores[i]);
        }
        return ps;
    }
}
