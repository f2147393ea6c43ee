/*
 * Contract for sending a player a tab-list header and footer and setting their rank-prefixed list
 * name.
 */
package galvovia;

import org.bukkit.entity.Player;

public interface TabList {
    void sendTabList(Player p, String rango, String cabecera ,  String pie);
}
