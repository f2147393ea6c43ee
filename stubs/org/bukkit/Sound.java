// Stand-in for Bukkit's Sound: the sounds this plug-in plays.
package org.bukkit;

public enum Sound {
    NOTE_PLING, VILLAGER_YES, VILLAGER_DEATH, PORTAL_TRAVEL, LEVEL_UP, AMBIENCE_THUNDER
}
