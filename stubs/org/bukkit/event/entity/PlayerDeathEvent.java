// Stand-in for Bukkit's PlayerDeathEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent extends EntityEvent {
    private int droppedExp;
    private String deathMessage;

    public PlayerDeathEvent(Player player, int droppedExp, String deathMessage) {
        super(player);
        this.droppedExp = droppedExp;
        this.deathMessage = deathMessage;
    }

    @Override
    public Player getEntity() {
        return (Player) entity;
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
