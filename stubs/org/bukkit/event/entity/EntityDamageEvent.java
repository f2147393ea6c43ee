// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    public enum DamageCause {
        ENTITY_ATTACK, ENTITY_EXPLOSION, PROJECTILE, FALL, VOID, FIRE, LAVA, DROWNING, SUFFOCATION, CUSTOM
    }

    private final DamageCause cause;
    private final double damage;

    public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
        super(entity);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    /**
     * Returns the given damage unchanged; Bukkit applies armor and other modifiers.
     */
    public double getFinalDamage() {
        return damage;
    }
}
