// Stand-in for Bukkit's PotionEffectType.
package org.bukkit.potion;

public final class PotionEffectType {
}
