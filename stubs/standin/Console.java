// Stand-in host console: starts the stand-in server with the plug-in and plays what an admin, the
// server and the players' clients do, one line a happening.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Score;
import org.yaml.snakeyaml.Yaml;

public class Console {
    public final Server server;
    public final JavaPlugin plugin;

    /** Starts a server in the folder, makes the default world and enables the plug-in of plugin.yml. */
    @SuppressWarnings("unchecked")
    public Console(File folder, PrintStream out) throws Exception {
        server = new Server(folder, out);
        Bukkit.setServer(server);
        server.createWorld(new WorldCreator("world"));
        Map<String, Object> desc;
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            desc = new Yaml().load(in);
        }
        Map<String, PluginCommand> commands = new LinkedHashMap<>();
        Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) desc.get("commands");
        cmds.forEach((name, c) -> commands.put(name.toLowerCase(), new PluginCommand(name, (String) c.get("usage"))));
        String name = (String) desc.get("name");
        plugin = (JavaPlugin) Class.forName((String) desc.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File(folder, "plugins/" + name), commands);
        server.print("[Server] Enabling " + name);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File(args.length > 0 ? args[0] : "run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!console.run(line)) {
                break;
            }
        }
        console.stop();
    }

    /** Plays one console line; false after "stop". */
    public boolean run(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                return true;
            }
            switch (w[0]) {
                case "stop":
                    return false;
                case "world":
                    server.createWorld(new WorldCreator(w[1]));
                    return true;
                case "setblock":
                    setblock(w[1], i(w[2]), i(w[3]), i(w[4]), Material.valueOf(w[5]));
                    return true;
                case "block":
                    server.print(block(w[1], i(w[2]), i(w[3]), i(w[4])));
                    return true;
                case "weather":
                    weather(w[1], w[2].equals("rain"));
                    return true;
                case "join":
                    join(w[1]);
                    return true;
                case "quit":
                    quit(w[1]);
                    return true;
                case "op":
                    player(w[1]).setOp(true);
                    return true;
                case "wait":
                    waitSeconds(Double.parseDouble(w[1]));
                    return true;
                default:
                    act(player(w[0]), w, line.trim());
                    return true;
            }
        } catch (RuntimeException e) {
            server.print("[Console] cannot do '" + line + "': " + e);
            return true;
        }
    }

    private void act(CraftPlayer p, String[] w, String line) {
        if (w[1].startsWith("/")) {
            command(p, line.substring(line.indexOf('/') + 1));
            return;
        }
        switch (w[1]) {
            case "chat":
                chat(p, line.substring(line.indexOf("chat") + 5));
                break;
            case "tp":
                Location to = new Location(loaded(w[2]), d(w[3]), d(w[4]), d(w[5]),
                        w.length > 7 ? Float.parseFloat(w[6]) : 0, w.length > 7 ? Float.parseFloat(w[7]) : 0);
                p.teleport(to, line.endsWith(" pearl") ? TeleportCause.ENDER_PEARL : TeleportCause.PLUGIN);
                break;
            case "hold":
                p.getInventory().setHeldItemSlot(i(w[2]));
                break;
            case "rightclick":
                rightClick(p, w.length > 4 ? p.getWorld().getBlockAt(i(w[2]), i(w[3]), i(w[4])) : null);
                break;
            case "click":
                click(p, i(w[2]));
                break;
            case "break":
                breakBlock(p, i(w[2]), i(w[3]), i(w[4]));
                break;
            case "place":
                place(p, i(w[2]), i(w[3]), i(w[4]), Material.valueOf(w[5]));
                break;
            case "damage":
                damage(p, new EntityDamageEvent(p, DamageCause.valueOf(w[2]), d(w[3])));
                break;
            case "attack":
                damage(player(w[2]), new EntityDamageByEntityEvent(p, player(w[2]), DamageCause.ENTITY_ATTACK, d(w[3])));
                break;
            case "shoot":
                damage(player(w[2]), new EntityDamageByEntityEvent(new Arrow(p), player(w[2]), DamageCause.PROJECTILE, d(w[3])));
                break;
            case "heal":
                heal(p, d(w[2]));
                break;
            case "hunger":
                hunger(p);
                break;
            case "board":
                server.print(board(p));
                break;
            case "inv":
                server.print(inv(p));
                break;
            default:
                throw new IllegalArgumentException("unknown action " + w[1]);
        }
    }

    private static int i(String s) {
        return Integer.parseInt(s);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private boolean call(Event e) {
        server.getPluginManager().callEvent(e);
        return !(e instanceof Cancellable) || !((Cancellable) e).isCancelled();
    }

    public CraftPlayer player(String name) {
        Player p = server.getPlayer(name);
        if (p == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return (CraftPlayer) p;
    }

    private World loaded(String name) {
        World w = server.getWorld(name);
        if (w == null) {
            throw new IllegalArgumentException("no world " + name);
        }
        return w;
    }

    public World world(String name) {
        return server.createWorld(new WorldCreator(name));
    }

    public void setblock(String world, int x, int y, int z, Material type) {
        server.getWorld(world).getBlockAt(x, y, z).setType(type);
    }

    public String block(String world, int x, int y, int z) {
        Block b = server.getWorld(world).getBlockAt(x, y, z);
        StringBuilder sb = new StringBuilder("[Block] " + b.getType());
        if (b.getType() == Material.WALL_SIGN || b.getType() == Material.SIGN_POST) {
            for (String l : ((org.bukkit.block.Sign) b.getState()).getLines()) {
                sb.append(" | ").append(ChatColor.stripColor(l));
            }
        }
        return sb.toString();
    }

    public void weather(String world, boolean rain) {
        World w = server.getWorld(world);
        if (call(new WeatherChangeEvent(w, rain))) {
            w.setStorm(rain);
        }
    }

    public CraftPlayer join(String name) {
        CraftPlayer p = new CraftPlayer(name, server.getWorld("world").getSpawnLocation());
        server.players().add(p);
        PlayerJoinEvent e = new PlayerJoinEvent(p, name + " joined the game");
        call(e);
        broadcast(e.getJoinMessage());
        return p;
    }

    public void quit(String name) {
        CraftPlayer p = player(name);
        PlayerQuitEvent e = new PlayerQuitEvent(p, name + " left the game");
        call(e);
        server.players().remove(p);
        p.setOnline(false);
        broadcast(e.getQuitMessage());
    }

    private void broadcast(String message) {
        if (message != null && !message.isEmpty()) {
            server.print("[Broadcast] " + ChatColor.stripColor(message));
        }
    }

    public void command(Player p, String line) {
        String[] w = line.split("\\s+");
        PluginCommand cmd = plugin.getCommand(w[0]);
        if (cmd == null) {
            p.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        // Only the plug-in's own commands are known, and no PlayerCommandPreprocessEvent is fired
        // first, unlike Bukkit.
        cmd.execute(p, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    public void chat(Player p, String text) {
        // Only the cancel flag counts here, and text, format or recipients changed by listeners
        // are not used, while Bukkit sends the event's formatted message to its recipient set.
        if (call(new AsyncPlayerChatEvent(p, text))) {
            for (Player r : server.getOnlinePlayers()) {
                r.sendMessage("<" + p.getName() + "> " + text);
            }
        }
    }

    /** Unless the interaction is cancelled, a block in hand is placed on top of the clicked block. */
    public void rightClick(Player p, Block block) {
        ItemStack hand = p.getItemInHand();
        if (call(new PlayerInteractEvent(p, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, hand, block))
                && block != null && hand.getType().getId() > 0 && hand.getType().getId() < 256) {
            // The block always goes on top and nothing leaves the hand, while in game it goes
            // against the clicked face and, in survival, uses up one item.
            place(p, block.getX(), block.getY() + 1, block.getZ(), hand.getType());
        }
    }

    /** A slot past the open inventory is slot (slot - its size) of the player's own inventory. */
    public void click(Player p, int slot) {
        Inventory inv = p.getOpenInventory() != null ? p.getOpenInventory() : p.getInventory();
        Inventory clicked = slot >= inv.getSize() ? p.getInventory() : inv;
        call(new InventoryClickEvent(p, inv, clicked, clicked == inv ? slot : slot - inv.getSize()));
    }

    public void breakBlock(Player p, int x, int y, int z) {
        Block b = p.getWorld().getBlockAt(x, y, z);
        if (call(new BlockBreakEvent(b, p))) {
            // Nothing is dropped here, while on a real server a survival player's break can drop
            // the block.
            b.setType(Material.AIR);
        }
    }

    public void place(Player p, int x, int y, int z, Material type) {
        Block b = p.getWorld().getBlockAt(x, y, z);
        Material old = b.getType();
        b.setType(type);
        if (!call(new BlockPlaceEvent(b, p))) {
            b.setType(old);
        }
    }

    /** Health drops when the damage goes through; at 0 the player dies and, if still dead, respawns. */
    public void damage(Player p, EntityDamageEvent e) {
        Entity d = e instanceof EntityDamageByEntityEvent ? ((EntityDamageByEntityEvent) e).getDamager() : null;
        Entity attacker = d instanceof Arrow ? ((Arrow) d).getShooter() : d;
        // Spectators take only void damage; with PvP off a player can't hurt another.
        if (p.getGameMode() == GameMode.SPECTATOR && e.getCause() != DamageCause.VOID
                || attacker instanceof Player && !p.getWorld().getPVP() || !call(e)) {
            return;
        }
        if (attacker instanceof Player) {
            p.setKiller((Player) attacker);
        }
        p.setHealth(Math.max(0, p.getHealth() - e.getFinalDamage()));
        if (p.getHealth() <= 0) {
            Location at = p.getLocation();
            List<ItemStack> drops = new ArrayList<>();
            // Only the 36 main slots are listed; on a real server the death drops include armour
            // too.
            for (int s = 0; s < p.getInventory().getSize(); s++) {
                if (p.getInventory().getItem(s) != null) {
                    drops.add(p.getInventory().getItem(s));
                }
            }
            PlayerDeathEvent death = new PlayerDeathEvent(p, drops, 0, p.getName() + " died");
            call(death);
            // The server drops what the event still lists and empties the dead player's inventory.
            for (ItemStack item : death.getDrops()) {
                at.getWorld().dropItem(at, item);
            }
            p.getInventory().clear();
            broadcast(death.getDeathMessage());
            // Respawn is immediate here and fires no PlayerRespawnEvent, while a real client waits
            // on the death screen and the server then fires that event.
            if (p.getHealth() <= 0) {
                p.setHealth(20);
                p.teleport(server.getWorld("world").getSpawnLocation());
            }
        }
    }

    public void heal(Player p, double amount) {
        if (call(new EntityRegainHealthEvent(p, amount))) {
            // A listener's change to the event's amount is ignored and the cap is fixed at 20,
            // while Bukkit applies the event's amount up to the player's max health.
            p.setHealth(Math.min(20, p.getHealth() + amount));
        }
    }

    public void hunger(Player p) {
        if (call(new FoodLevelChangeEvent(p, p.getFoodLevel() - 1))) {
            // The event's food level is ignored and the level always drops by one, while Bukkit
            // sets the level the event holds.
            p.setFoodLevel(p.getFoodLevel() - 1);
        }
    }

    /** The player's sidebar: its title, then its lines from the highest score down. */
    public String board(Player p) {
        Objective o = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (o == null) {
            return "[" + p.getName() + "] (no sidebar)";
        }
        StringBuilder sb = new StringBuilder("[" + p.getName() + "] (sidebar) " + ChatColor.stripColor(o.getDisplayName()));
        List<Score> lines = o.shown();
        for (Score s : lines) {
            sb.append("\n  ").append(s.getScore()).append(": ").append(ChatColor.stripColor(s.getEntry()));
        }
        return sb.toString();
    }

    /** The open inventory, else the player's own: its title, then each slot that holds an item. */
    public String inv(Player p) {
        Inventory inv = p.getOpenInventory() != null ? p.getOpenInventory() : p.getInventory();
        StringBuilder sb = new StringBuilder("[" + p.getName() + "] (inventory) " + ChatColor.stripColor(inv.getName()));
        for (int s = 0; s < inv.getSize(); s++) {
            ItemStack item = inv.getItem(s);
            if (item != null) {
                sb.append("\n  ").append(s).append(": ").append(ChatColor.stripColor(item.toString()));
            }
        }
        return sb.toString();
    }

    public void waitSeconds(double seconds) {
        server.advance(Math.round(seconds * 20));
    }

    /** Disables the plug-in and saves every world. */
    public void stop() {
        plugin.onDisable();
        for (World w : server.getWorlds()) {
            w.save();
        }
        server.print("[Server] Stopped");
    }
}
