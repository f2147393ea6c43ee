// Stand-in for Bukkit's PlayerDeathEvent.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityEvent {
    private final List<ItemStack> drops;
    /**
     * Settable but unreadable here; Bukkit's event also has getDroppedExp.
     */
    private int droppedExp;
    private String deathMessage;

    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) {
        super(player);
        this.drops = drops;
        this.droppedExp = droppedExp;
        this.deathMessage = deathMessage;
    }

    @Override
    public Player getEntity() {
        return (Player) entity;
    }

    /** The items the server drops after the event. */
    public List<ItemStack> getDrops() {
        return drops;
    }

    public void setDroppedExp(int exp) {
        droppedExp = exp;
    }

    public String getDeathMessage() {
        return deathMessage;
    }

    public void setDeathMessage(String message) {
        deathMessage = message;
    }
}
