/*
 * Sends chat lines to a command sender with the configured prefix in front. The prefix's & colour
 * codes are translated once at class load, and each message's codes on every call.
 */
package me.valtemex.banplus.punishment;

import me.valtemex.banplus.BansPlus;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;

public final class Messages {

    private static Configuration config = BansPlus.instance.getConfig();
    /**
     * Read once when the class loads, so a Prefix changed in the config later is not picked up.
     */
    private static String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("Prefix"));

    public static void sendMessage(CommandSender player, String message) {
        player.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', message));
    }

    public static void sendNoPermission(CommandSender player) {
        player.sendMessage(prefix + "§cNo permission!");
    }
}
