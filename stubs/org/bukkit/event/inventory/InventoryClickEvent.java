// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final HumanEntity who;
    private final Inventory inventory;
    private final Inventory clicked;
    private final int slot;

    /** A click on the slot of clicked, which is the open inventory or the player's own below it. */
    public InventoryClickEvent(HumanEntity who, Inventory inventory, Inventory clicked, int slot) {
        this.who = who;
        this.inventory = inventory;
        this.clicked = clicked;
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return who;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return slot >= 0 && slot < clicked.getSize() ? clicked.getItem(slot) : null;
    }

    public boolean isLeftClick() {
        return true;
    }
}
