// Stand-in for a player's inventory: 36 slots, four armour slots and the held hotbar slot.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private final ItemStack[] armor = new ItemStack[4];
    private int held;

    public PlayerInventory() {
        super("container.inventory", 36);
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < 4; i++) {
            armor[i] = items == null || i >= items.length ? null : items[i];
        }
    }

    public int getHeldItemSlot() {
        return held;
    }

    public void setHeldItemSlot(int slot) {
        held = slot;
    }

    /** An empty hand gives an AIR stack, never null. */
    public ItemStack getItemInHand() {
        return getItem(held) == null ? new ItemStack(org.bukkit.Material.AIR) : getItem(held);
    }
}
