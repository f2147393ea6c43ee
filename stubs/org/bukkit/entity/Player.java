// Stand-in for a Bukkit player: what a connected client sees and does, printed to the console.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends HumanEntity implements CommandSender {
    private final UUID uuid;
    private boolean op;
    private boolean online = true;
    private int level;
    private float exp;
    private int food = 20;
    private boolean allowFlight;
    private boolean flying;
    private String listName;
    private Scoreboard scoreboard;
    private final Set<Player> hidden = new HashSet<>();
    private final Spigot spigot = new Spigot();

    public Player(String name, Location location) {
        super(name, location);
        // The offline-mode id Bukkit gives a name; an online-mode server uses the account's id
        // instead.
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        listName = name;
        scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
    }

    public class Spigot {
        private boolean collides = true;

        public void setCollidesWithEntities(boolean collides) {
            this.collides = collides;
        }
    }

    public Spigot spigot() {
        return spigot;
    }

    public Player getPlayer() {
        return online ? this : null;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + getName() + "] " + ChatColor.stripColor(message));
    }

    /**
     * Does nothing here; Bukkit plays the sound to this player's client.
     */
    public void playSound(Location loc, Sound sound, float volume, float pitch) {
    }

    public boolean teleport(Location to) {
        return teleport(to, PlayerTeleportEvent.TeleportCause.PLUGIN);
    }

    public boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to.clone(), cause);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        World from = getWorld();
        location = event.getTo().clone();
        if (from != getWorld()) {
            Bukkit.getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }

    public Location getEyeLocation() {
        Location l = getLocation();
        return new Location(l.getWorld(), l.getX(), l.getY() + 1.62, l.getZ(), l.getYaw(), l.getPitch());
    }

    /**
     * The transparent set is ignored and only air is looked through, unlike Bukkit, which passes
     * through every listed type.
     */
    public Block getTargetBlock(HashSet<Byte> transparent, int range) {
        return target(range);
    }

    public Block getTargetBlock(Set<Material> transparent, int range) {
        return target(range);
    }

    /** Walks from the eye along yaw and pitch; the first block that isn't air, else air at the range. */
    private Block target(int range) {
        Location eye = getEyeLocation();
        double yaw = Math.toRadians(eye.getYaw());
        double pitch = Math.toRadians(eye.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(yaw) * Math.cos(pitch);
        Block b = null;
        for (double d = 0; d <= range; d += 0.05) {
            b = eye.getWorld().getBlockAt((int) Math.floor(eye.getX() + dx * d), (int) Math.floor(eye.getY() + dy * d),
                    (int) Math.floor(eye.getZ() + dz * d));
            if (b.getType() != Material.AIR) {
                return b;
            }
        }
        return b;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public int getFoodLevel() {
        return food;
    }

    public void setFoodLevel(int food) {
        this.food = food;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allow) {
        allowFlight = allow;
        if (!allow) {
            flying = false;
        }
    }

    /**
     * Stored even while flight isn't allowed; Bukkit throws IllegalArgumentException for true when
     * getAllowFlight() is false.
     */
    public void setFlying(boolean flying) {
        this.flying = flying;
    }

    public String getPlayerListName() {
        return listName;
    }

    public void setPlayerListName(String name) {
        listName = name;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setScoreboard(Scoreboard board) {
        scoreboard = board;
    }

    public void hidePlayer(Player other) {
        other.hidden.add(this);
    }

    public void showPlayer(Player other) {
        other.hidden.remove(this);
    }

    public boolean canSee(Player other) {
        return !other.hidden.contains(this);
    }
}
