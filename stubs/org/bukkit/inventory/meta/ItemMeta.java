// Stand-in for Bukkit's ItemMeta: display name, lore and enchantments.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private final Map<String, Integer> enchants = new LinkedHashMap<>();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // A fixed cap of 5 here; Bukkit checks each enchantment's own start and maximum levels.
        if (!ignoreLevelRestriction && level > 5) {
            return false;
        }
        enchants.put(ench.getName(), level);
        return true;
    }

    /** Enchantment names with their levels. */
    public Map<String, Integer> getEnchants() {
        // Keyed by enchantment name here; Bukkit keys the map by Enchantment.
        return new LinkedHashMap<>(enchants);
    }

    @Override
    public ItemMeta clone() {
        ItemMeta m = newInstance();
        m.displayName = displayName;
        m.setLore(lore);
        m.enchants.putAll(enchants);
        return m;
    }

    protected ItemMeta newInstance() {
        return new ItemMeta();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) o).displayName)
                && Objects.equals(lore, ((ItemMeta) o).lore) && enchants.equals(((ItemMeta) o).enchants);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants);
    }
}
