/*
 * Reads plugin settings each time it is called, with no caching. SQL connection details and the
 * table and column names for player and rank storage come from the main config under "SQL.".
 * Per-player kills, deaths, wins, coins and games come from the data file under "Players.<uuid>".
 * When a key is absent, each SQL getter returns "" (or 0 for the port), and each player getter
 * returns 0 when the player has no section, so callers get a default without checking keys
 * themselves.
 */
package galvovia;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class AdminEstadisticas 
{
    /**
     * Supplies both the main config and the data file; every getter asks it again, so results
     * reflect whatever configuration the plugin holds at call time.
     */
    GalvoVia plugin;
    
    public AdminEstadisticas(GalvoVia plugin)
    {
        this.plugin = plugin;
    }
    
    /**
     * True only when an "SQL." entry exists and SQL.enable reads exactly "true" as text; "TRUE",
     * "yes" or a missing enable key all give false.
     */
    public boolean isEnableSQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(config.contains("SQL."))
        {
            String enable = config.getString("SQL.enable");
            if("true".equals(enable))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * The string getters below follow this pattern: the raw value under the key, or "" when the
     * key is missing, which a caller cannot tell apart from a key set to an empty string.
     */
    public String getHostSQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.host"))
        {
            return "";
        }
        return config.getString("SQL.host");
    }
    
    /**
     * Returns 0 when SQL.port is missing; otherwise the text is parsed as a decimal integer, so
     * "1234" gives 1234, while non-numeric or empty text makes Integer.valueOf throw
     * NumberFormatException to the caller.
     */
    public int getPortSQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.port"))
        {
            return 0;
        }
        return Integer.valueOf(config.getString("SQL.port"));
    }
    
    public String getBDSQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameBD"))
        {
            return "";
        }
        return config.getString("SQL.nameBD");
    }
    
    public String getUsuarioSQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.user"))
        {
            return "";
        }
        return config.getString("SQL.user");
    }
    
    public String getPasswordSQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.password"))
        {
            return "";
        }
        return config.getString("SQL.password");
    }
    
    public String getTablaPlayerSQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameTablePlayers"))
        {
            return "";
        }
        return config.getString("SQL.nameTablePlayers");
    }
    
    public String getCol_UUID_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColUUIDTablePlayers"))
        {
            return "";
        }
        return config.getString("SQL.nameColUUIDTablePlayers");
    }
    
    public String getCol_kills_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColKills"))
        {
            return "";
        }
        return config.getString("SQL.nameColKills");
    }
    
    public String getCol_wins_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColWins"))
        {
            return "";
        }
        return config.getString("SQL.nameColWins");
    }
    
    public String getCol_coins_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColCoins"))
        {
            return "";
        }
        return config.getString("SQL.nameColCoins");
    }
    
    public String getCol_deaths_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColDeaths"))
        {
            return "";
        }
        return config.getString("SQL.nameColDeaths");
    }
    
    public String getCol_games_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColGames"))
        {
            return "";
        }
        return config.getString("SQL.nameColGames");
    }
    
    public String getCol_names_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColNames"))
        {
            return "";
        }
        return config.getString("SQL.nameColNames");
    }
    
    /**
     * These keys name the ranks table and its columns, separate from the player-table keys above;
     * an absent key yields "" like the others.
     */
    public String getTablaRanksSQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameTableRanks"))
        {
            return "";
        }
        return config.getString("SQL.nameTableRanks");
    }
    
    public String getCol_Duration_Ranks_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColDuration"))
        {
            return "";
        }
        return config.getString("SQL.nameColDuration");
    }
    
    public String getCol_UUID_Ranks_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColUUIDTableRanks"))
        {
            return "";
        }
        return config.getString("SQL.nameColUUIDTableRanks");
    }
    
    public String getCol_NameRanks_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColNamesRanks"))
        {
            return "";
        }
        return config.getString("SQL.nameColNamesRanks");
    }
    
    public String getCol_DateInit_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColDateInit"))
        {
            return "";
        }
        return config.getString("SQL.nameColDateInit");
    }
    
    public String getCol_DateEnd_SQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColDateEnd"))
        {
            return "";
        }
        return config.getString("SQL.nameColDateEnd");
    }
    
    public String getCol_RanksSQL()
    {
        FileConfiguration config = plugin.getConfig();
        if(!config.contains("SQL.nameColRank"))
        {
            return "";
        }
        return config.getString("SQL.nameColRank");
    }
    
    /**
     * Only the player's section under Players.<uuid> is checked, not the stat key itself, so once
     * the section exists it must hold "kills" as integer text, or Integer.valueOf throws
     * NumberFormatException. A player with no section gets 0.
     */
    public int getKillsPlayer(Player player)
    {
        FileConfiguration configData = plugin.getFileData();
        if(configData.contains("Players." + player.getUniqueId()))
        {
            return Integer.valueOf(configData.getString("Players." + player.getUniqueId() + ".kills"));
        }
        return 0;
    }
    
    /**
     * Reads "muertes" under the player's section; the same section-only check and integer-text
     * rule as getKillsPlayer apply.
     */
    public int getMuertesPlayer(Player player)
    {
        FileConfiguration configData = plugin.getFileData();
        if(configData.contains("Players." + player.getUniqueId()))
        {
            return Integer.valueOf(configData.getString("Players." + player.getUniqueId() + ".muertes"));
        }
        return 0;
    }
    
    /**
     * Reads "victorias" under the same rule: 0 without a section, an exception for missing or
     * non-numeric text inside one.
     */
    public int getVictoriasPlayer(Player player)
    {
        FileConfiguration configData = plugin.getFileData();
        if(configData.contains("Players." + player.getUniqueId()))
        {
            return Integer.valueOf(configData.getString("Players." + player.getUniqueId() + ".victorias"));
        }
        return 0;
    }
    
    /**
     * Reads "coins" under the same section-only check as the other stat getters.
     */
    public int getCoinsPlayer(Player player)
    {
        FileConfiguration configData = plugin.getFileData();
        if(configData.contains("Players." + player.getUniqueId()))
        {
            return Integer.valueOf(configData.getString("Players." + player.getUniqueId() + ".coins"));
        }
        return 0;
    }
    
    /**
     * Reads "partidas" under the same section-only check as the other stat getters.
     */
    public int getPartidasPlayer(Player player)
    {
        FileConfiguration configData = plugin.getFileData();
        if(configData.contains("Players." + player.getUniqueId()))
        {
            return Integer.valueOf(configData.getString("Players." + player.getUniqueId() + ".partidas"));
        }
        return 0;
    }
}
