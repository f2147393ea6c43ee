// Stand-in for a Bukkit world: its blocks live in memory and are saved to blocks.txt in its folder.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Server server;
    private final String name;
    private final File folder;
    private final Map<String, Block.Data> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private boolean pvp = true;
    private boolean autoSave = true;
    private boolean storm;
    private long time;

    World(Server server, String name, File folder) {
        this.server = server;
        this.name = name;
        this.folder = folder;
        File file = new File(folder, "blocks.txt");
        if (file.isFile()) {
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String[] f = line.split("\t", -1);
                    Block.Data d = new Block.Data(Material.valueOf(f[3]));
                    for (int i = 4; i < f.length; i++) {
                        d.lines[i - 4] = f[i];
                    }
                    blocks.put(f[0] + " " + f[1] + " " + f[2], d);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        } else {
            folder.mkdirs();
        }
    }

    public String getName() {
        return name;
    }

    public File getWorldFolder() {
        return folder;
    }

    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (Player p : server.players()) {
            if (p.getWorld() == this) {
                list.add(p);
            }
        }
        return list;
    }

    public void setPVP(boolean pvp) {
        this.pvp = pvp;
    }

    public boolean getPVP() {
        return pvp;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public Location getSpawnLocation() {
        // The spawn is fixed here, whereas Bukkit returns the world's own spawn point, which can
        // be changed.
        return new Location(this, 0.5, 64, 0.5);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Block getBlockAt(Location loc) {
        return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
    }

    /** The stored data of a block, or null for air. */
    public Block.Data data(int x, int y, int z) {
        return blocks.get(x + " " + y + " " + z);
    }

    public void setData(int x, int y, int z, Block.Data d) {
        if (d == null) {
            blocks.remove(x + " " + y + " " + z);
        } else {
            blocks.put(x + " " + y + " " + z, d);
        }
    }

    public Entity spawnEntity(Location loc, EntityType type) {
        Entity e = type == EntityType.FIREWORK ? new Firework(loc) : new Entity(type, loc);
        entities.add(e);
        return e;
    }

    public Entity dropItem(Location loc, ItemStack item) {
        // The item is ignored and a plain entity is spawned, unlike Bukkit, whose dropped Item
        // entity keeps the stack.
        return spawnEntity(loc, EntityType.DROPPED_ITEM);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public void save() {
        StringBuilder sb = new StringBuilder();
        blocks.forEach((k, d) -> {
            sb.append(k.replace(' ', '\t')).append('\t').append(d.type.name());
            if (d.type == Material.WALL_SIGN || d.type == Material.SIGN_POST) {
                for (String l : d.lines) {
                    sb.append('\t').append(l);
                }
            }
            sb.append('\n');
        });
        try {
            folder.mkdirs();
            Files.write(new File(folder, "blocks.txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
