/*
 * Prepares a player who joins in the lobby world or in any arena world, and leaves players in
 * other worlds untouched. The player is teleported to the main lobby in survival with full health
 * and food, and their inventory, armor and potion effects are cleared. They get one named "Select
 * map" item in slot 0. A new sidebar scoreboard is then built with their stats and rank, both read
 * from SQL when the connection is up and SQL is enabled, otherwise from the plugin's stats manager
 * and rank file. A timed rank past its end date is deleted and replaced by "default". The
 * resulting rank is registered with the plugin, and this player's board gets one team per online
 * lobby player, prefixed with that player's rank.
 */
package eventos;

import java.util.Date;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

import galvovia.JugadorRango;
import galvovia.NameTagPrefix;
import galvovia.Rango;
import galvovia.Rangos;
import galvovia.GalvoVia;

public class EntrarServer implements Listener {

    /**
     * Gives access to arena settings, the rank file, SQL data, local stats and the shared list of
     * players with their ranks.
     */
    private final GalvoVia plugin;

    public EntrarServer(GalvoVia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void PlayerEntra(PlayerJoinEvent event) {

        Player p = event.getPlayer();

        // Only the lobby world or a world registered as an arena gets the reset below.
        if (p.getWorld().getName().equals(plugin.getAdminArenas().getWorldLobby()) || plugin.getAdminArenas().isWorldArena(p.getWorld().getName())) {

            event.setJoinMessage("");
            FileConfiguration ranks = plugin.getFileRangos();
            Location loc = plugin.getAdminArenas().getLocationMainLobby();

            // Clears fall distance and experience level along with the other player state reset
            // here.
            p.setFallDistance(0);
            p.setLevel(0);

            p.teleport(loc);

            p.setGameMode(GameMode.SURVIVAL);
            p.setHealth(20);

            p.setFoodLevel(20);
            p.getInventory().clear();

            // Built from a numeric item id and given the display name "Select map"; it replaces
            // everything in the inventory, which is cleared just above.
            ItemStack item = new ItemStack(261);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("\u00A72Select map");
            item.setItemMeta(meta);

            p.getInventory().setItem(0, item);

            GalvoVia.quitarArmadura(p);
            // Removes each active effect by its type, so the player starts with no effects.
            p.getActivePotionEffects().stream().forEach((po) -> {
                p.removePotionEffect(po.getType());
            });

            Sound sound = Sound.PORTAL_TRAVEL;
            int volumen = 10;
            float pitch = 2.0f;

            // Player.playSound plays the sound for this player only, at their own position.
            p.playSound(p.getLocation(), sound, volumen, pitch);

            ScoreboardManager manager = Bukkit.getScoreboardManager();
            // Each join gets its own fresh board, so the teams added below only change what this
            // player sees.
            Scoreboard board = manager.getNewScoreboard();

            // Uses the "dummy" criterion, so a line's score changes only when the code sets it.
            Objective o = board.registerNewObjective("lobby", "dummy");

            o.setDisplaySlot(DisplaySlot.SIDEBAR);
            o.setDisplayName(ChatColor.GOLD + "SKYWARS " + ChatColor.RED + "LEVELS");

            // The sidebar lists higher scores first, so the blank line at 13 is at the top and the
            // server address at 1 is at the bottom.
            Score score1 = o.getScore(ChatColor.GREEN + "" + plugin.ipServer);
            Score score2 = o.getScore(ChatColor.YELLOW + "----------------------");
            // The color code alone makes this blank line's text differ from the empty entry at
            // score 13. Two entries with identical text would be one line.
            Score score3 = o.getScore(ChatColor.DARK_AQUA + "");
            Score score4;
            Score score5;
            Score score6;
            Score score7;
            Score score8;

            // SQL stats are keyed by UUID, and local stats are keyed by the Player.
            if (plugin.conexionOk && plugin.enableSQL) {

                score4 = o.getScore(ChatColor.DARK_AQUA + "Games: " + ChatColor.GRAY + plugin.playerDataSQL.getGames(plugin.getMiConexion(), p.getUniqueId()));
                score5 = o.getScore(ChatColor.DARK_AQUA + "Deaths: " + ChatColor.GRAY + plugin.playerDataSQL.getDeaths(plugin.getMiConexion(), p.getUniqueId()));
                score6 = o.getScore(ChatColor.DARK_AQUA + "Kills: " + ChatColor.GRAY + plugin.playerDataSQL.getKills(plugin.getMiConexion(), p.getUniqueId()));
                score7 = o.getScore(ChatColor.DARK_AQUA + "Wins: " + ChatColor.GRAY + plugin.playerDataSQL.getWins(plugin.getMiConexion(), p.getUniqueId()));
                score8 = o.getScore(ChatColor.DARK_AQUA + "Coins: " + ChatColor.GRAY + plugin.playerDataSQL.getCoins(plugin.getMiConexion(), p.getUniqueId()));

            } else {

                score4 = o.getScore(ChatColor.DARK_AQUA + "Games: " + ChatColor.GRAY + plugin.getAdminStats().getPartidasPlayer(p));
                score5 = o.getScore(ChatColor.DARK_AQUA + "Deaths: " + ChatColor.GRAY + plugin.getAdminStats().getMuertesPlayer(p));
                score6 = o.getScore(ChatColor.DARK_AQUA + "Kills: " + ChatColor.GRAY + plugin.getAdminStats().getKillsPlayer(p));
                score7 = o.getScore(ChatColor.DARK_AQUA + "Wins: " + ChatColor.GRAY + plugin.getAdminStats().getVictoriasPlayer(p));
                score8 = o.getScore(ChatColor.DARK_AQUA + "Coins: " + ChatColor.GRAY + plugin.getAdminStats().getCoinsPlayer(p));

            }

            Score score9 = o.getScore(ChatColor.YELLOW + "________________________");
            Score score10 = o.getScore(ChatColor.GOLD + "Player Name: " + ChatColor.WHITE + p.getName());
            Score score12 = o.getScore(ChatColor.DARK_AQUA + "Rank:");
            Score score13 = o.getScore("");

            score1.setScore(1);
            score2.setScore(2);
            score3.setScore(3);
            score4.setScore(4);
            score5.setScore(5);
            score6.setScore(6);
            score7.setScore(7);
            score8.setScore(8);
            score9.setScore(9);
            score10.setScore(10);
            // "Rank:" takes score 12; the rank name line below takes score 11, under it.
            score12.setScore(12);
            score13.setScore(13);

            // Holds the rank name passed to the plugin at the end. It stays empty if the rank file
            // names a rank that is not among the loaded ranks.
            String rangoPlayer = "";

            if (plugin.conexionOk && plugin.enableSQL) {

                // Rank queries are keyed by player name, unlike the stats above, which use the
                // UUID.
                if (plugin.playerDataSQL.jugadorTieneRango(plugin.getMiConexion(), p.getName())) {

                    String rangoSQL = plugin.playerDataSQL.getRangoSQL(plugin.getMiConexion(), p.getName());
                    rangoPlayer = rangoSQL;

                    String duration = plugin.playerDataSQL.getDurationRangoSQL(plugin.getMiConexion(), p.getName());
                    String fechaExpiracion = plugin.playerDataSQL.getExpiracionRangoSQL(plugin.getMiConexion(), p.getName());

                    // A duration of "-1" marks a permanent rank. A timed rank is checked for
                    // expiry first; a permanent or unexpired rank then gets the rank line and
                    // welcome message.
                    boolean expirado = false;
                    if (!duration.equals("-1")) {

                        Date dateExpiracion = Rangos.ParseFecha(fechaExpiracion);
                        // The current time is formatted and then parsed by the same helper, so
                        // both dates have the same format and precision.
                        String fechaActual = Rangos.getFechaString();
                        Date fechaActualDate = Rangos.ParseFecha(fechaActual);

                        // after() is strict: a rank whose end time equals the current parsed time
                        // is not yet expired.
                        if (fechaActualDate.after(dateExpiracion) && !duration.equals("-1")) {
                            p.sendMessage("Your rank has expired");
                            expirado = true;
                            rangoPlayer = "default";
                            // The rank row is deleted and the nametag reset. No rank line is added
                            // at score 11, but the board is still given to the player after the
                            // team loop.
                            plugin.playerDataSQL.DeleteRegistroRango(plugin.getMiConexion(), p.getName());
                            NameTagPrefix.setPrefix(p, Rangos.DEFAULT.getPrefix());

                        }

                    }
                    if (!expirado) {

                        // A stored rank name that is missing from the loaded ranks map gets no
                        // rank line and no welcome message.
                        if (plugin.getAdminRangos().rangos.containsKey(rangoSQL)) {

                            Rango rank = plugin.getAdminRangos().rangos.get(rangoSQL);

                            Score score11 = o.getScore(ChatColor.translateAlternateColorCodes('&', rank.getNameTag()));
                            score11.setScore(11);

                            p.setScoreboard(board);
                            NameTagPrefix.setPrefix(p, rank.getNameTag());

                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fWellcome " + rank.getNameTag() + " " + p.getName()));

                        }
                    }

                } else {

                    // With no rank row, the player is shown as a grey MEMBER and gets the default
                    // prefix.
                    Score score11 = o.getScore(ChatColor.GRAY + "MEMBER");
                    score11.setScore(11);

                    p.setScoreboard(board);
                    NameTagPrefix.setPrefix(p, Rangos.DEFAULT.getPrefix());
                    rangoPlayer = "default";
                }

            } else { //comprobar rango sin sql

                // The rank file stores each player under "Ranks.<name>" with the keys rank, end
                // and duration.
                if (ranks.contains("Ranks." + p.getName())) {

                    if (plugin.getAdminRangos().rangos.containsKey(ranks.getString("Ranks." + p.getName() + ".rank"))) {

                        Rango rank = plugin.getAdminRangos().rangos.get(ranks.getString("Ranks." + p.getName() + ".rank"));

                        // Here the rank's own name is recorded, whereas the SQL path records the
                        // stored string.
                        rangoPlayer = rank.getNameRango();
                        String fechaExpir = ranks.getString("Ranks." + p.getName() + ".end");
                        String duration = ranks.getString("Ranks." + p.getName() + ".duration");

                        boolean expirado = false;
                        // Uses the same "-1" rule for a permanent rank as the SQL path.
                        if (!duration.equals("-1")) {

                            Date dateExpiracion = Rangos.ParseFecha(fechaExpir);

                            String fechaActual = Rangos.getFechaString();
                            Date fechaActualDate = Rangos.ParseFecha(fechaActual);

                            if (fechaActualDate.after(dateExpiracion) && !duration.equals("-1")) {
                                p.sendMessage("Your rank has expired");
                                expirado = true;
                                rangoPlayer = "default";
                                // Setting the section to null removes the player's whole entry,
                                // and saveRangos writes the change to disk.
                                ranks.set("Ranks." + p.getName(), null);
                                plugin.saveRangos();
                                NameTagPrefix.setPrefix(p, Rangos.DEFAULT.getPrefix());

                            }
                        }
                        if (!expirado) {

                            Score score11 = o.getScore(ChatColor.translateAlternateColorCodes('&', rank.getNameTag()));
                            score11.setScore(11);

                            p.setScoreboard(board);
                            NameTagPrefix.setPrefix(p, rank.getNameTag());

                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&fWellcome " + rank.getNameTag() + " " + p.getName()));

                        }

                    }

                } else {

                    Score score11 = o.getScore(ChatColor.GRAY + "MEMBER");
                    score11.setScore(11);

                    p.setScoreboard(board);
                    NameTagPrefix.setPrefix(p, Rangos.DEFAULT.getPrefix());
                    rangoPlayer = "default";
                }

            }

            // Must run before the loop so that the joining player also gets a team on their own
            // board.
            plugin.addPlayerRangoInModalidad(p, rangoPlayer);

            // Entries for offline players are removed. Only online players in the lobby world get
            // a team on this board.
            for (JugadorRango jogRang : plugin.jugadoresEnModalidad) {

                if (!jogRang.jugador.isOnline()) {

                    plugin.jugadoresEnModalidad.remove(jogRang);

                } else {

                    if (jogRang.jugador.getWorld().getName().equals(plugin.getAdminArenas().getWorldLobby())) {

                        // Each team is named after its player. Looking it up first avoids
                        // registering a second team with the same name, which Bukkit rejects.
                        Team team = board.getTeam(jogRang.jugador.getName());

                        if (team == null) {

                            team = board.registerNewTeam(jogRang.jugador.getName());

                        }

                        // The stored rank string becomes the team prefix shown before that
                        // player's name.
                        team.setPrefix(jogRang.rango);
                        team.addEntry(jogRang.jugador.getName());
                    }
                }
            }

            // Assigns the board in every case, including the expired-rank and unknown-rank paths,
            // which did not assign it above.
            p.setScoreboard(board);

        }

    }
}
