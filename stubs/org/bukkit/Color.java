// Stand-in for Bukkit's Color: the firework colours used.
package org.bukkit;

public final class Color {
    public static final Color RED = new Color(0xFF0000);
    public static final Color ORANGE = new Color(0xFFA500);
    public static final Color PURPLE = new Color(0x800080);
    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }
}
