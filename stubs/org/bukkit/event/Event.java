// Stand-in for Bukkit's Event; the cancelled flag serves the events that are Cancellable.
package org.bukkit.event;

public abstract class Event {
    private boolean cancel;

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
