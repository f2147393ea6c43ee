// Stand-in for Bukkit's Material: the 1.8 ids this plug-in and its generated files use.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1, true), WOOD(5, true), WEB(30), CHEST(54, true), SIGN_POST(63), WALL_SIGN(68),
    ENDER_CHEST(130, true), BEACON(138, true), SKULL(144),
    IRON_SPADE(256), IRON_PICKAXE(257), IRON_AXE(258), BOW(261), ARROW(262), IRON_SWORD(267),
    WOOD_SWORD(268), STONE_SWORD(272), STONE_PICKAXE(274), DIAMOND_SWORD(276), DIAMOND_SPADE(277),
    DIAMOND_AXE(279), BREAD(297), LEATHER_HELMET(298), LEATHER_CHESTPLATE(299), LEATHER_LEGGINGS(300),
    LEATHER_BOOTS(301), CHAINMAIL_HELMET(302), CHAINMAIL_CHESTPLATE(303), CHAINMAIL_LEGGINGS(304),
    CHAINMAIL_BOOTS(305), IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308), IRON_BOOTS(309),
    DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311), DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313),
    GRILLED_PORK(320), GOLDEN_APPLE(322), WATER_BUCKET(326), LAVA_BUCKET(327), SNOW_BALL(332),
    SLIME_BALL(341), EGG(344), FISHING_ROD(346), WATCH(347), ENDER_PEARL(368), POTION(373),
    EYE_OF_ENDER(381), NETHER_STAR(399);

    private final int id;
    private final boolean solid;

    Material(int id) {
        this(id, false);
    }

    Material(int id, boolean solid) {
        this.id = id;
        this.solid = solid;
    }

    public int getId() {
        return id;
    }

    public boolean isSolid() {
        return solid;
    }

    /**
     * Gives null for any 1.8 id not listed here, such as 2, where Bukkit returns that id's
     * material.
     */
    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }
}
