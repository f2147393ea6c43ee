// Stand-in for Bukkit's BlockState: a snapshot of a block that update() writes back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class BlockState {
    protected final Block block;
    protected final Material type;
    protected byte raw;

    BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        Block.Data d = block.data();
        raw = d == null ? 0 : d.raw;
    }

    public Block getBlock() {
        return block;
    }

    public Material getType() {
        return type;
    }

    public Location getLocation() {
        return block.getLocation();
    }

    public void setRawData(byte raw) {
        this.raw = raw;
    }

    /** Writes the snapshot to the block while the block is still of the snapshot's type. */
    public boolean update() {
        Block.Data d = block.data();
        if (d == null || d.type != type) {
            return false;
        }
        d.raw = raw;
        write(d);
        return true;
    }

    void write(Block.Data d) {
    }
}
