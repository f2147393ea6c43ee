// Stand-in for a Bukkit inventory: a titled row of slots.
package org.bukkit.inventory;

import java.util.HashMap;

/**
 * In Bukkit, Inventory is an interface.
 */
public class Inventory {
    private final String name;
    protected final ItemStack[] slots;

    public Inventory(String name, int size) {
        if (size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9");
        }
        this.name = name;
        this.slots = new ItemStack[size];
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item == null ? null : item.clone();
    }

    public void clear() {
        java.util.Arrays.fill(slots, null);
    }

    /** Stacks onto similar items first, then fills empty slots; what doesn't fit comes back. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            // Every stack caps at 64 here, while Bukkit caps at each item's own maximum stack
            // size, such as 16 for ender pearls.
            for (int s = 0; s < slots.length && amount > 0; s++) {
                if (slots[s] != null && slots[s].isSimilar(items[i]) && slots[s].getAmount() < 64) {
                    int add = Math.min(amount, 64 - slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() + add);
                    amount -= add;
                }
            }
            for (int s = 0; s < slots.length && amount > 0; s++) {
                if (slots[s] == null) {
                    slots[s] = items[i].clone();
                    slots[s].setAmount(Math.min(amount, 64));
                    amount -= slots[s].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }
}
