package eventos;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

import galvovia.Arena;
import galvovia.EstadoPartida;
import galvovia.GalvoVia;

public class BloqueoRomperBloques implements Listener {
    private final GalvoVia plugin;
    public BloqueoRomperBloques(GalvoVia plugin) {
        this.plugin = plugin;
    }
    @EventHandler
    public void playerRompeBlock(BlockBreakEvent event) {
        Block b=event.getBlock();
        int Y=b.getY();
        Player p=event.getPlayer();
        String world=b.getWorld().getName();

        // Operators in creative mode skip every check below, so they can edit the lobby and arenas
        // freely.
        if (p.isOp() && p.getGameMode()==GameMode.CREATIVE){
            return;
        }

        if (plugin.getAdminArenas().getWorldLobby().equals(world)){
            event.setCancelled(true);
        }

        if (plugin.getAdminArenas().isWorldArena(world)){
            Arena arena=plugin.getAdminArenas().arenas.get(world);
            // Since && binds tighter than ||, a break is cancelled if the match is not in JUGANDO,
            // or if the arena has a current level and the block is at or above its height while
            // EstadoNextLevel is "CLOSED". With a limit of 80, Y 80 is refused and Y 79 is
            // allowed. Both cases show the same message.
            if (!arena.getEstadoArena().equals(EstadoPartida.JUGANDO)
                    || arena.levelActual < arena.level.size() && Y >= arena.level.get(arena.levelActual) && arena.EstadoNextLevel.equals("CLOSED")) {
                event.setCancelled(true);
                p.sendMessage(ChatColor.RED+"The next level is closed");
            }
        }

    }

    @EventHandler
    public void playerPoneBlock(BlockPlaceEvent event) {
        Block b=event.getBlock();
        int Y=b.getY();
        Player p=event.getPlayer();
        String world=b.getWorld().getName();

        if (p.isOp() && p.getGameMode()==GameMode.CREATIVE){
            return;
        }

        if (plugin.getAdminArenas().getWorldLobby().equals(world)){
            event.setCancelled(true);
        }

        if (plugin.getAdminArenas().isWorldArena(world)){
            Arena arena=plugin.getAdminArenas().arenas.get(world);
            // This uses the same rule as breaking blocks, so both handlers must be changed
            // together.
            if (!arena.getEstadoArena().equals(EstadoPartida.JUGANDO)
                    || arena.levelActual < arena.level.size() && Y >= arena.level.get(arena.levelActual) && arena.EstadoNextLevel.equals("CLOSED")) {
                event.setCancelled(true);
                p.sendMessage(ChatColor.RED+"The next level is closed");
            }
        }
    }

    @EventHandler
    public void OnPlayerTeleport(PlayerTeleportEvent event) {

        Player p= event.getPlayer();
        String world=p.getWorld().getName();

        if (plugin.getAdminArenas().isWorldArena(world)){
            Arena arena=plugin.getAdminArenas().arenas.get(world);
            int Y= event.getTo().getBlockY();
            // While the arena has a current level, any ender pearl landing at or above its height
            // is cancelled, whatever EstadoNextLevel says. The arena is taken from the world the
            // player is leaving.
            if (event.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL && arena.levelActual < arena.level.size() && Y>=arena.level.get(arena.levelActual)){
                p.sendMessage(ChatColor.RED+"The next level is closed");
                event.setCancelled(true);
            }
        }
    }

}
