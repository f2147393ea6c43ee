// Stand-in for the Bukkit server: worlds as folders, online players, events, a tick-driven scheduler.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final File folder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final PriorityQueue<long[]> queue = new PriorityQueue<>((a, b) -> a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]));
    private final Map<Long, Runnable> tasks = new LinkedHashMap<>();
    private final PrintStream out;
    private final List<String> log = new ArrayList<>();
    private long tick;
    private long seq;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        folder.mkdirs();
    }

    /** Every line shown on the console, kept in order. */
    public List<String> getLog() {
        return log;
    }

    public void print(String line) {
        log.add(line);
        out.println(line);
    }

    public File getWorldContainer() {
        return folder;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public World createWorld(WorldCreator creator) {
        World w = worlds.get(creator.name());
        if (w == null) {
            w = new World(this, creator.name(), new File(folder, creator.name()));
            worlds.put(w.getName(), w);
        }
        return w;
    }

    public boolean unloadWorld(World world, boolean save) {
        // Any empty world may be unloaded here, the first one too, while Bukkit refuses to unload
        // the main world.
        if (world == null || worlds.get(world.getName()) != world || !world.getPlayers().isEmpty()) {
            return false;
        }
        if (save) {
            world.save();
        }
        worlds.remove(world.getName());
        return true;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players);
    }

    public List<Player> players() {
        return players;
    }

    public Player getPlayer(String name) {
        for (Player p : players) {
            // Only an exact, case-insensitive name matches here, whereas Bukkit's getPlayer also
            // accepts the start of an online player's name.
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public void schedule(Runnable task, long delay) {
        long id = seq++;
        tasks.put(id, task);
        queue.add(new long[] {tick + Math.max(0, delay), id});
    }

    /** Moves the clock on, running each task when its tick comes. */
    public void advance(long ticks) {
        long end = tick + ticks;
        while (!queue.isEmpty() && queue.peek()[0] <= end) {
            long[] next = queue.poll();
            tick = next[0];
            try {
                tasks.remove(next[1]).run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        tick = end;
    }
}
