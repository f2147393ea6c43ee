// Stand-in for a Bukkit objective: a display name, a slot and the scores of its entries.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Objective {
    private final Scoreboard board;
    private final String name;
    private String displayName;
    private DisplaySlot slot;
    private final Map<String, Score> scores = new LinkedHashMap<>();

    Objective(Scoreboard board, String name) {
        this.board = board;
        this.name = name;
        this.displayName = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * No length check here; Bukkit 1.8 rejects display names longer than 32 characters.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        return slot;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        board.clearSlot(slot);
        this.slot = slot;
    }

    void takeSlot(DisplaySlot s) {
        if (slot == s) {
            slot = null;
        }
    }

    /**
     * Any entry length is accepted here; Bukkit 1.8 rejects entries longer than 40 characters.
     */
    public Score getScore(String entry) {
        return scores.computeIfAbsent(entry, e -> new Score(e));
    }

    void reset(String entry) {
        scores.remove(entry);
    }

    /** The entries with a set score, highest score first, as the sidebar lists them. */
    public List<Score> shown() {
        List<Score> list = new ArrayList<>();
        for (Score s : scores.values()) {
            if (s.isScoreSet()) {
                list.add(s);
            }
        }
        list.sort((a, b) -> b.getScore() != a.getScore() ? Integer.compare(b.getScore(), a.getScore()) : a.getEntry().compareTo(b.getEntry()));
        return list;
    }
}
