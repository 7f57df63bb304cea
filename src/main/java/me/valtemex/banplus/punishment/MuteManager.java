/*
 * Keeps each player's mute state in the plugin's mutes configuration under "Players.<uuid>", plus
 * a flat "MutedPlayers" list of names, and saves the file after writes. Every key access resolves
 * the name again through UuidLookup.lookupUuid. mute writes the record, saves, appends the name to
 * the list, saves again, then tells every online player with bansplus.notify. unmute undoes each
 * of these steps. The getters read the record only while Muted is true and otherwise return
 * defaults; end times are epoch seconds, with -1 meaning permanent.
 */
package me.valtemex.banplus.punishment;

import java.util.ArrayList;
import java.util.List;

import me.valtemex.banplus.BansPlus;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;

public final class MuteManager
{
    /**
     * Set once when the class loads, so BansPlus.instance and its mutesConfig must already exist
     * before any method here is first called.
     */
    private static Configuration playerData = BansPlus.instance.mutesConfig;

    /**
     * Tests whether the player's whole section exists, not whether they are muted, so an unmuted
     * record created by createPlayer still counts.
     */
    private static boolean exists(String player)
    {
        if (playerData.get("Players." + UuidLookup.lookupUuid(player)) != null) return true;
        else return false;
    }

    /**
     * Writes the unmuted default record only when no section exists, so calling it again for a
     * known player changes nothing.
     */
    public static void createPlayer(String player)
    {
        if (!exists(player))
        {
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".Playername", player);
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".Muted", false);
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".Reason", "");
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".By", "");
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".End", 0L);
            System.out.println("[Mute] Created new player for " + player + "!");
            BansPlus.instance.saveMutesConfig();
        }
    }

    public static boolean isMuted(String player)
    {
        if (exists(player))
        {
            return playerData.getBoolean("Players." + UuidLookup.lookupUuid(player) + ".Muted");
        }
        else return false;
    }



    /**
     * time is in seconds and is added to the current epoch second: at 1,000,000 with time 3600,
     * End becomes 1,003,600. Nothing happens if the player is already muted, so a second mute does
     * not extend or replace the first.
     */
    public static void mute(String player, String reason, String by, int time) // -1 for permanent
    {
        if (!isMuted(player))
        {
            long currentTimeMillis = System.currentTimeMillis();
            long currentTimeSeconds = currentTimeMillis / 1000;

            long end = currentTimeSeconds + time;

            // The sentinel is applied after the addition because adding -1 would otherwise store a
            // time one second in the past.
            if (time == -1)
            {
                end = -1;
            }

            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".Playername", player);
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".Muted", true);
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".Reason", reason);
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".By", by);
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".End", end);
            BansPlus.instance.saveMutesConfig();

            // The list holds player names rather than UUIDs, and each successful mute appends the
            // name once.
            List<String> list;
            if (playerData.getStringList("MutedPlayers") != null) list = playerData.getStringList("MutedPlayers");
            else list = new ArrayList<>();

            list.add(player);
            playerData.set("MutedPlayers", list);
            BansPlus.instance.saveMutesConfig();

            for (Player notify : Bukkit.getServer().getOnlinePlayers())
                if(notify.hasPermission("bansplus.notify"))
                {
                    notify.sendMessage("§7§m--------------------");
                    notify.sendMessage("§eType: §aMute");
                    notify.sendMessage("§ePlayer: §a" + player);
                    // Computed after the record is saved as muted, so getMuteDuration can read the
                    // End just written.
                    notify.sendMessage("§eDuration: §a" + getMuteDuration(player));
                    notify.sendMessage("§eReason: §a" + reason);
                    notify.sendMessage("§eIssued: §a" + by);
                    notify.sendMessage("§7§m--------------------");
                }
        }
    }

    /**
     * Resets the record to the same defaults that createPlayer writes, keeping the section so
     * exists stays true.
     */
    public static void unmute(String player, String by)
    {
        if (isMuted(player))
        {
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".Playername", player);
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".Muted", false);
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".Reason", "");
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".By", "");
            playerData.set("Players." + UuidLookup.lookupUuid(player) + ".End", 0L);
            BansPlus.instance.saveMutesConfig();

            List<String> list = playerData.getStringList("MutedPlayers");

            // Removes only the first entry equal to the exact name string, so the name must match
            // the case used when muting.
            list.remove(player);
            playerData.set("MutedPlayers", list);
            BansPlus.instance.saveMutesConfig();

            for (Player notify : Bukkit.getServer().getOnlinePlayers())
                if(notify.hasPermission("bansplus.notify"))
                {
                    notify.sendMessage("§7§m--------------------");
                    notify.sendMessage("§eType: §aUnmute");
                    notify.sendMessage("§ePlayer: §a" + player);
                    notify.sendMessage("§eIssued: §a" + by);
                    notify.sendMessage("§7§m--------------------");
                }
        }
    }



    public static List<String> getMutedPlayers()
    {
        return playerData.getStringList("MutedPlayers");
    }


    public static String getMuteReason(String player)
    {
        String reason = "";
        if (isMuted(player))
        {
            reason = playerData.getString("Players." + UuidLookup.lookupUuid(player) + ".Reason");
        }
        return reason;
    }

    public static String getMuteBy(String player)
    {
        String by = "";
        if (isMuted(player))
        {
            by = playerData.getString("Players." + UuidLookup.lookupUuid(player) + ".By");
        }
        return by;
    }

    public static long getMuteEnd(String player)
    {
        // The -1 default equals the permanent sentinel, so callers must check isMuted to tell "not
        // muted" from "permanent".
        long end = -1L;
        if (isMuted(player))
        {
            end = playerData.getLong("Players." + UuidLookup.lookupUuid(player) + ".End");
        }
        return end;
    }


    /**
     * Splits the remaining seconds into days, hours and minutes by counting one second at a time
     * and carrying at 60, 60 and 24. For 90,061 seconds left this gives 1 day, 1 hour, 1 minute
     * and 1 second, shown as "1 Days, 1 Hours, 1 Minutes " because leftover seconds are not
     * printed. An End already in the past leaves the loop unrun and prints all zeros.
     */
    public static String getMuteDuration(String player)
    {
        String duration = "";
        if (isMuted(player))
        {
            long currentTimeMillis = System.currentTimeMillis();
            long currentTimeSeconds = currentTimeMillis / 1000;
            long end = getMuteEnd(player);
            long time = end - currentTimeSeconds;

            // Checked before the countdown, since a -1 End would give a negative remaining time
            // and print zeros.
            if (end == -1)
            {
                duration = "§cPERMANENT";
                return duration;
            }

            int seconds = 0;
            int minutes = 0;
            int hours = 0;
            int days = 0;

            while (time >= 1)
            {
                time = time - 1;
                seconds++;

                if (seconds == 60)
                {
                    seconds = seconds - 60;
                    minutes++;

                    if (minutes == 60)
                    {
                        minutes = minutes - 60;
                        hours++;

                        if (hours == 24)
                        {
                            hours = hours - 24;
                            days++;
                        }
                    }
                }
            }

            duration = "§c" + days + " Days, " + hours + " Hours, " + minutes + " Minutes ";
        }
        return duration;
    }
}
