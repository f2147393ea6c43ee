// Stand-in for Bukkit's Skull block state: owner and rotation.
package org.bukkit.block;

public class Skull extends BlockState {
    private String owner;
    private BlockFace rotation;

    Skull(Block block) {
        super(block);
        owner = block.data().owner;
        rotation = block.data().rotation;
    }

    /**
     * Always true in this stub; Bukkit returns false for an owner name longer than 16 characters.
     */
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    public String getOwner() {
        return owner;
    }

    public void setRotation(BlockFace rotation) {
        this.rotation = rotation;
    }

    @Override
    void write(Block.Data d) {
        d.owner = owner;
        d.rotation = rotation;
    }
}
