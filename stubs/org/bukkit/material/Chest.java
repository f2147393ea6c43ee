// Stand-in for Bukkit's chest material data: the way the chest faces.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Chest extends MaterialData {
    private BlockFace facing = BlockFace.NORTH;

    public Chest(Material type) {
        super(type);
    }

    public void setFacingDirection(BlockFace face) {
        facing = face;
    }
}
