// Stand-in for Bukkit's Chest block state: its 27-slot inventory stays with the block.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.material.MaterialData;

public class Chest extends BlockState {
    private MaterialData data;

    Chest(Block block) {
        super(block);
        data = block.data().data;
    }

    public Inventory getInventory() {
        return block.data().inventory;
    }

    public void setData(MaterialData data) {
        this.data = data;
    }

    @Override
    void write(Block.Data d) {
        d.data = data;
    }
}
