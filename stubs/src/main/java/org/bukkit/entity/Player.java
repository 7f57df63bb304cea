// Stand-in for Bukkit's Player: the members BansPlus calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    String getDisplayName();

    UUID getUniqueId();

    InetSocketAddress getAddress();

    /** Disconnects the player, showing them the message. */
    void kickPlayer(String message);
}
