/*
 * Handles inventory clicks for two menus, each recognised by its title with color codes removed.
 * In an arena world, the "SELECT KIT" menu picks the kit whose id is the clicked slot number, if
 * the player's rank allows it. In the lobby world, the "SELECT MAP" menu sends the player to the
 * arena named by the clicked item's display name. This happens only when that arena is waiting or
 * starting and has room. Clicks on empty slots are cancelled in any world.
 */
package eventos;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import galvovia.Arena;
import galvovia.EstadoPartida;
import galvovia.Jugador;
import galvovia.Kits;
import galvovia.GalvoVia;

public class OnClickShopOrGens implements Listener {

    private final GalvoVia plugin;

    public OnClickShopOrGens(GalvoVia plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void clickearInventario(InventoryClickEvent event) {

        // clicks outside the inventory window have no item
        if (event.getCurrentItem() == null) {
            return;
        }

        // An empty slot cancels the click and stops here, whatever the world or inventory.
        if (event.getCurrentItem().getType() == Material.AIR) {
            event.setCancelled(true);
            return;
        }

        // The cast takes for granted that the clicker is a Player.
        Player p = (Player) event.getWhoClicked();

        if (plugin.getAdminArenas().isWorldArena(p.getWorld().getName())) {

            // The arenas map is keyed by world name.
            Arena arena = plugin.getAdminArenas().arenas.get(p.getWorld().getName());

            String nombreInvenConColor = ChatColor.translateAlternateColorCodes('&', "&2SELECT KIT");
            // Translating and then stripping the color codes gives plain text, which can be
            // compared with the stripped title of the open inventory.
            String nombreInvent = ChatColor.stripColor(nombreInvenConColor);

            if (ChatColor.stripColor(event.getInventory().getName()).equals(nombreInvent)) {
                event.setCancelled(true);

                // The slot number is the kit id: a click on slot 3 asks for kit "3".
                String id_kit = String.valueOf(event.getSlot());

                Jugador jog = arena.getJogListaJugadoresJogs(p);
                // Reads the rank that was recorded for this player when they joined.
                String rank = plugin.getRangoJugadoresEnModalidad(p);

                Kits kit = plugin.getAdministradorDeKits().getKit(id_kit);

                // The kit decides from the rank string whether the player may take it.
                if (kit.playerPermissionGetKit(rank)) {

                    jog.setKit(kit);
                    p.sendMessage(ChatColor.GREEN + "Have selected kit: " + ChatColor.AQUA + kit.getName(id_kit));

                } else {

                    p.sendMessage(ChatColor.RED + "You haven't permission for this kit");

                }

            }

        }

        if (plugin.getAdminArenas().getWorldLobby().equals(p.getWorld().getName())) {

            if (event.getCurrentItem().getType() == Material.AIR) {
                event.setCancelled(true);
                return;
            }

            String nombreInvenConColor = ChatColor.translateAlternateColorCodes('&', "&2SELECT MAP");
            String nombreInvent = ChatColor.stripColor(nombreInvenConColor);

            if (ChatColor.stripColor(event.getInventory().getName()).equals(nombreInvent)) {

                event.setCancelled(true);
                ItemStack item = event.getCurrentItem();

                ItemMeta meta = item.getItemMeta();
                // The display name without colors must match an arena's key in the arenas map
                // exactly.
                String arenaName = ChatColor.stripColor(meta.getDisplayName());

                Arena arenaSelect = plugin.getAdminArenas().arenas.get(arenaName);
                // Any other item, such as one in the player's own inventory, selects nothing.
                if (arenaSelect == null) {
                    return;
                }

                // The click is already cancelled, so arenas that are running or ending just ignore
                // it.
                if (arenaSelect.getEstadoArena().equals(EstadoPartida.JUGANDO)
                        || arenaSelect.getEstadoArena().equals(EstadoPartida.TERMINANDO)) {

                    return;
                }

                if (arenaSelect.getEstadoArena().equals(EstadoPartida.ESPERANDO)
                        || arenaSelect.getEstadoArena().equals(EstadoPartida.COMENZANDO)) {

                    // The check is strict: an arena with a maximum of 8 and 8 players already
                    // inside refuses a ninth player, with no message.
                    if (arenaSelect.jugadoresEnArena.size() < arenaSelect.getCantidadMaximaJugadores()) {

                        // The player is placed at a spawn with flight turned off and an emptied
                        // inventory, then given the team-select items.
                        arenaSelect.teleportPlayerSpawn(p);
                        p.setAllowFlight(false);
                        p.getInventory().clear();
                        plugin.getAdminInventario().preInventarioSelectTeam(p);

                    }

                }

            }

        }

    }

}
