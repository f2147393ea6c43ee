// Stand-in for Bukkit's FireworkMeta: power and effects.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

/**
 * Power and effects can only be set here; Bukkit's FireworkMeta also has getPower and getEffects.
 */
public class FireworkMeta extends ItemMeta {
    private int power;
    private final List<FireworkEffect> effects = new ArrayList<>();

    public void setPower(int power) {
        this.power = power;
    }

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }
}
