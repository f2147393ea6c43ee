// Stand-in for a player's inventory: 36 slots, four armour slots and the held hotbar slot.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private final ItemStack[] armor = new ItemStack[4];
    private int held;

    public PlayerInventory() {
        super("container.inventory", 36);
    }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) {
            armor[i] = items == null || i >= items.length ? null : items[i];
        }
    }

    public void setHeldItemSlot(int slot) {
        held = slot;
    }

    /** An empty hand is an AIR stack, never null. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(held);
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
