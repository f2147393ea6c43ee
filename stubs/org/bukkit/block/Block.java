// Stand-in for a Bukkit block: a position in a world whose type and state the world keeps.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.material.MaterialData;

public class Block {
    /** What the world keeps for one block that isn't air. */
    public static final class Data {
        public final Material type;
        public final String[] lines = {"", "", "", ""};
        public Inventory inventory;
        public MaterialData data;
        public String owner;
        public BlockFace rotation = BlockFace.NORTH;
        public byte raw;

        public Data(Material type) {
            this.type = type;
            if (type == Material.CHEST) {
                inventory = new Inventory("container.chest", 27);
            }
        }
    }

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    Data data() {
        return world.data(x, y, z);
    }

    public Material getType() {
        Data d = data();
        return d == null ? Material.AIR : d.type;
    }

    public void setType(Material type) {
        if (getType() != type) {
            world.setData(x, y, z, type == Material.AIR ? null : new Data(type));
        }
    }

    public boolean setTypeId(int id) {
        setType(Material.getMaterial(id));
        // Always true here, while Bukkit returns whether the block was actually changed.
        return true;
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public BlockState getState() {
        switch (getType()) {
            case WALL_SIGN:
            case SIGN_POST:
                return new Sign(this);
            case CHEST:
                return new Chest(this);
            case SKULL:
                return new Skull(this);
            default:
                return new BlockState(this);
        }
    }
}
