// Stand-in for Bukkit's FireworkEffect and its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    public enum Type {
        BALL, BALL_LARGE, STAR, BURST, CREEPER
    }

    private final boolean flicker;
    private final boolean trail;
    private final Type type;
    private final List<Color> colors;

    private FireworkEffect(boolean flicker, boolean trail, Type type, List<Color> colors) {
        this.flicker = flicker;
        this.trail = trail;
        this.type = type;
        this.colors = colors;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean flicker;
        private boolean trail;
        private Type type = Type.BALL;
        private final List<Color> colors = new ArrayList<>();

        public Builder flicker(boolean f) {
            flicker = f;
            return this;
        }

        public Builder trail(boolean t) {
            trail = t;
            return this;
        }

        public Builder with(Type t) {
            type = t;
            return this;
        }

        public Builder withColor(Iterable<?> cs) {
            for (Object c : cs) {
                // A non-Color element fails here with ClassCastException, where Bukkit checks each
                // element and throws IllegalArgumentException.
                colors.add((Color) c);
            }
            return this;
        }

        public FireworkEffect build() {
            if (colors.isEmpty()) {
                throw new IllegalStateException("No colors");
            }
            return new FireworkEffect(flicker, trail, type, new ArrayList<>(colors));
        }
    }
}
