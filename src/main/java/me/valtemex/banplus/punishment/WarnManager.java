/*
 * Keeps a warning count and a list of reasons for each player under "Player.<uuid>" in the
 * plugin's warns configuration; the key is singular, unlike the mutes file. warn, unwarn and
 * resetWarns act only on players whose section exists, so createPlayer must run first. Each saves
 * the file and then tells online holders of bansplus.notify. warn also messages the warned player
 * through Messages if they are online.
 */
package me.valtemex.banplus.punishment;

import java.util.ArrayList;
import java.util.List;

import me.valtemex.banplus.BansPlus;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;

public final class WarnManager
{
    /**
     * Read from BansPlus.instance when the class loads, so the plugin and warnsConfig must be
     * ready before first use.
     */
    private static Configuration playerData = BansPlus.instance.warnsConfig;

    private static boolean exists(String player)
    {
        if (playerData.get("Player." + UuidLookup.lookupUuid(player)) != null) return true;
        else return false;
    }

    public static void createPlayer(String player)
    {
        if (!exists(player))
        {
            playerData.set("Player." + UuidLookup.lookupUuid(player) + ".Playername", player);
            // Starts as a long 0, but later writes store an int read back with getInt, so both
            // forms appear in the file.
            playerData.set("Player." + UuidLookup.lookupUuid(player) + ".Warnings", 0L);
            // Starts as an empty string, not a list; warn replaces it with a list holding the
            // first reason.
            playerData.set("Player." + UuidLookup.lookupUuid(player) + ".Reasons", "");
            System.out.println("[Warn] Created new player for " + player + "!");
            BansPlus.instance.saveWarnsConfig();
        }
    }

    /**
     * Does not check that the player exists, so an unknown name reads as 0 warnings.
     */
    public static int getWarnings(String player)
    {
        int warnings = playerData.getInt("Player." + UuidLookup.lookupUuid(player) + ".Warnings");
        return warnings;
    }

    public static void warn(String player, String by, String reason)
    {
        if (exists(player))
        {
            // The count and the reasons list change separately. unwarn lowers only the count, so
            // after two warns and one unwarn the count is 1 but two reasons remain.
            int warns = getWarnings(player) + 1;
            playerData.set("Player." + UuidLookup.lookupUuid(player) + ".Warnings", warns);

            List<String> list;
            if (playerData.getStringList("Player." + UuidLookup.lookupUuid(player) + ".Reasons") != null) list = playerData.getStringList("Player." + UuidLookup.lookupUuid(player) + ".Reasons");
            else list = new ArrayList<>();
            list.add(reason);
            playerData.set("Player." + UuidLookup.lookupUuid(player) + ".Reasons", list);
            BansPlus.instance.saveWarnsConfig();

            // Looks the player up by exact name, so an offline player or a different case gives
            // null and no message is sent.
            Player warnedPlayer = Bukkit.getServer().getPlayerExact(player);
            if (warnedPlayer != null)
            {
                Messages.sendMessage(warnedPlayer, "§aYou have recieved a warning for §e" + reason + "§a. You now have: §e" + warns + " §awarnings!");
            }
            BansPlus.instance.saveWarnsConfig();

            for (Player notify : Bukkit.getServer().getOnlinePlayers())
                if(notify.hasPermission("bansplus.notify"))
                {
                    notify.sendMessage("§7§m--------------------");
                    notify.sendMessage("§eType: §aWarn");
                    notify.sendMessage("§ePlayer: §a" + player);
                    notify.sendMessage("§eWarnings: §a" + getWarnings(player));
                    notify.sendMessage("§eReason: §a" + reason);
                    notify.sendMessage("§eIssued: §a" + by);
                    notify.sendMessage("§7§m--------------------");
                }
        }
    }

    public static void unwarn(String player, String by)
    {
        if (exists(player))
        {
            // Keeps the count from dropping below zero; at 0, unwarn does nothing and sends no
            // notice.
            if (getWarnings(player) > 0)
            {
                int warns = getWarnings(player) - 1;
                playerData.set("Player." + UuidLookup.lookupUuid(player) + ".Warnings", warns);
                BansPlus.instance.saveWarnsConfig();

                for (Player notify : Bukkit.getServer().getOnlinePlayers())
                    if(notify.hasPermission("bansplus.notify"))
                    {
                        notify.sendMessage("§7§m--------------------");
                        notify.sendMessage("§eType: §aUnwarn");
                        notify.sendMessage("§ePlayer: §a" + player);
                        notify.sendMessage("§eWarnings: §a" + getWarnings(player));
                        notify.sendMessage("§eIssued: §a" + by);
                        notify.sendMessage("§7§m--------------------");
                    }
            }
        }
    }

    public static void resetWarns(String player, String by)
    {
        if (exists(player))
        {
            // If the count is already 0, the reset is skipped, leaving any stored reasons
            // untouched.
            if (getWarnings(player) > 0)
            {
                playerData.set("Player." + UuidLookup.lookupUuid(player) + ".Warnings", 0);
                // Setting null deletes the key, so the next warn builds a fresh list.
                playerData.set("Player." + UuidLookup.lookupUuid(player) + ".Reasons", null);

                BansPlus.instance.saveWarnsConfig();

                for (Player notify : Bukkit.getServer().getOnlinePlayers())
                    if(notify.hasPermission("bansplus.notify"))
                    {
                        notify.sendMessage("§7§m--------------------");
                        notify.sendMessage("§eType: §aReset Warns");
                        notify.sendMessage("§ePlayer: §a" + player);
                        // Read after the reset, so this always shows 0.
                        notify.sendMessage("§eWarnings: §a" + getWarnings(player));
                        notify.sendMessage("§eIssued: §a" + by);
                        notify.sendMessage("§7§m--------------------");
                    }
            }
        }
    }

}
