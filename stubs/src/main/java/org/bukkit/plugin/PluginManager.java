// Stand-in for Bukkit's PluginManager: the member BansPlus calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    /** Has the server call each @EventHandler method of the listener for the event type it takes. */
    void registerEvents(Listener listener, Plugin plugin);
}
