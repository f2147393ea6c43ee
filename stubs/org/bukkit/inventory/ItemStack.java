// Stand-in for Bukkit's ItemStack: type, amount, data value and meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(int id) {
        this(id, 1);
    }

    public ItemStack(int id, int amount) {
        this(id, amount, (short) 0);
    }

    public ItemStack(int id, int amount, short durability) {
        this(Material.getMaterial(id), amount, durability);
    }

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    private ItemStack(Material type, int amount, short durability) {
        if (type == null) {
            throw new IllegalArgumentException("Unknown material");
        }
        this.type = type;
        this.amount = amount;
        this.durability = durability;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public ItemMeta getItemMeta() {
        // A stack without meta gets a plain ItemMeta here, while Bukkit gives the type's own meta
        // class, such as FireworkMeta for fireworks.
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        // Always true here; Bukkit returns false for meta that does not suit the item's type.
        return true;
    }

    public boolean isSimilar(ItemStack o) {
        return o != null && type == o.type && durability == o.durability && Objects.equals(getItemMeta(), o.getItemMeta());
    }

    @Override
    public ItemStack clone() {
        ItemStack c = new ItemStack(type, amount, durability);
        c.setItemMeta(meta);
        return c;
    }

    @Override
    public String toString() {
        ItemMeta m = getItemMeta();
        return type + " x" + amount + (durability != 0 ? ":" + durability : "")
                + (m.getDisplayName() != null ? " \"" + m.getDisplayName() + "\"" : "")
                + (m.getEnchants().isEmpty() ? "" : " " + m.getEnchants());
    }
}
