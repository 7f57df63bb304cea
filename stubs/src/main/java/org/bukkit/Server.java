// Stand-in for Bukkit's Server: the members BansPlus calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    /** The online player of that name, in any case, or null. */
    Player getPlayerExact(String name);

    Collection<? extends Player> getOnlinePlayers();

    /** Sends the message to every online player and the console; gives how many players got it. */
    int broadcastMessage(String message);
}
