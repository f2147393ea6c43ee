// Stand-in for a Bukkit living entity: health, killer, potion effects, fire and fall state.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private double health = 20;
    private Player killer;
    private float fallDistance;
    private int fireTicks;
    private int noDamageTicks;
    private final List<PotionEffect> effects = new ArrayList<>();

    public LivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public double getHealth() {
        return health;
    }

    /**
     * Any value is stored here; Bukkit throws IllegalArgumentException outside 0 to the maximum
     * health.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public void setFallDistance(float fallDistance) {
        this.fallDistance = fallDistance;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public void setNoDamageTicks(int ticks) {
        noDamageTicks = ticks;
    }

    /**
     * Always empty in this stub, since nothing adds effects.
     */
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects);
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.removeIf(e -> e.getType() == type);
    }
}
