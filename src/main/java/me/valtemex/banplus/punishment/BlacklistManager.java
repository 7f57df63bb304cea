/*
 * Keeps permanent blacklist records in the blacklist configuration under "Player.<key>", keyed by
 * UuidLookup.lookupUuid of the name, plus a "BlacklistedPlayers" list of names. blacklistPlayer
 * sets the flag and End, saves through saveBlacklistConfig, kicks the target if online and tells
 * staff holding bansplus.notify; unblacklistPlayer reverses this. The getters return values only
 * while the Blacklist flag is set and otherwise fall back to "" or -1.
 */
package me.valtemex.banplus.punishment;

import java.util.ArrayList;
import java.util.List;

import me.valtemex.banplus.BansPlus;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;

public final class BlacklistManager {

    /**
     * Read once at class load from BansPlus.instance, which must exist by then; this data is
     * separate from the bans data, so one name can be banned and blacklisted at the same time.
     */
    private static Configuration playerData = BansPlus.instance.blacklistConfig;
    private static Configuration config = BansPlus.instance.getConfig();

    /**
     * Any value stored at the record path counts; names with no record read as not blacklisted.
     */
    private static boolean exists(String name) {
        if(playerData.get("Player." + UuidLookup.lookupUuid(name)) != null) {
            return true;
        }
        return false;
    }

    //Blacklist Misc Data
    public static void createPlayer(String name) {
        // Only new names get a blank record with the flag false and End 0, so an existing
        // blacklist is never reset.
        if(!exists(name)) {
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Playername", name);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Blacklist", false);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Reason", "");
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".By", "");
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".End", 0L);
            System.out.println("[Blacklist] Created new player for " + name + "!");
            BansPlus.instance.saveBlacklistConfig();
        }
    }

    //Is player blacklisted
    public static boolean isBlacklisted(String name) {
        if(exists(name)) {
            return playerData.getBoolean("Player." + UuidLookup.lookupUuid(name) + ".Blacklist");
        }
        return false;
    }

    //Blacklist player
    public static void blacklistPlayer(String name, String reason, String punisher, int duration) {
        // Already-blacklisted names are skipped, which keeps the first reason and punisher.
        if(!isBlacklisted(name)) {
            // End is always -1, the permanent mark, so getDuration reports PERMANENT for every
            // blacklist this method writes.
            long end = -1L;

            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Playername", name);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Blacklist", true);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Reason", reason);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".By", punisher);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".End", end);
            // Written before the kick because getBlacklistMessage returns "" until Blacklist is
            // true.
            BansPlus.instance.saveBlacklistConfig();

            //Kick the player if they're online.
            Player target = Bukkit.getServer().getPlayerExact(name);
            if(target != null) {
                target.kickPlayer(getBlacklistMessage(name));
            }

            //Player list "populator"
            List<String> blacklistedPlayers;
            if(playerData.getStringList("BlacklistedPlayers") != null) {
                blacklistedPlayers = playerData.getStringList("BlacklistedPlayers");
            }
            else {
                blacklistedPlayers = new ArrayList<>();
            }

            // Stored as the name given; unblacklistPlayer removes by exact match, so both calls
            // must use the same spelling.
            blacklistedPlayers.add(name);
            playerData.set("BlacklistedPlayers", blacklistedPlayers);
            BansPlus.instance.saveBlacklistConfig();

            //Notify players
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                if(player.hasPermission("bansplus.notify")) {
                    player.sendMessage("§7§m--------------------");
                    player.sendMessage("§eType: §aBlacklist");
                    player.sendMessage("§ePlayer: §a" + name);
                    player.sendMessage("§eDuration: §aPermanent");
                    player.sendMessage("§eReason: §a" + reason);
                    player.sendMessage("§eIssued: §a" + punisher);
                    player.sendMessage("§7§m--------------------");
                }
            }
        }
    }


    //Unblacklist player
    public static void unblacklistPlayer(String name, String unblacklister) {
        // Resets the record to the createPlayer defaults instead of deleting it, so exists stays
        // true for the name.
        if(isBlacklisted(name)) {
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Playername", name);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Blacklist", false);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Reason", "");
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".By", "");
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".End", 0L);
            BansPlus.instance.saveBlacklistConfig();

            //Player list "de-populator"
            List<String> blacklistedPlayers = playerData.getStringList("BlacklistedPlayers");
            // Removes only the first entry equal to the name.
            blacklistedPlayers.remove(name);
            playerData.set("BlacklistedPlayers", blacklistedPlayers);
            BansPlus.instance.saveBlacklistConfig();

            //Notify players
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                if(player.hasPermission("bansplus.notify")) {
                    player.sendMessage("§7§m--------------------");
                    player.sendMessage("§eType: §aUnblacklist");
                    player.sendMessage("§ePlayer: §a" + name);
                    player.sendMessage("§eIssued: §a" + unblacklister);
                    player.sendMessage("§7§m--------------------");
                }
            }
        }
    }

    //Get list of blacklisted players
    public static List<String> getBlacklistedPlayers() {
        return playerData.getStringList("BlacklistedPlayers");
    }

    //Get reason blacklisted for
    public static String getReason(String name) {
        String returning = "";
        if(isBlacklisted(name)) {
            returning = playerData.getString("Player." + UuidLookup.lookupUuid(name) + ".Reason");
        }
        return returning;
    }

    //Get punisher
    public static String getPunisher(String name) {
        String returning = "";
        if(isBlacklisted(name)) {
            returning = playerData.getString("Player." + UuidLookup.lookupUuid(name) + ".By");
        }
        return returning;
    }

    //Get end time
    public static long getEnd(String name) {
        // -1 is both the fallback for names that are not blacklisted and the value blacklistPlayer
        // stores.
        long returning = -1L;
        if(isBlacklisted(name)) {
            returning = playerData.getLong("Player." + UuidLookup.lookupUuid(name) + ".End");
        }
        return returning;
    }

    //Get duration - player
    public static String getDuration(String name) {
        String duration = "";
        // Same minute, hour and day split as BanManager.getDuration; because blacklistPlayer
        // stores -1, blacklisted names reach the PERMANENT branch.
        if(isBlacklisted(name)) {
            long epochmilliCurrent = System.currentTimeMillis();
            long epochSecondsCurrent = epochmilliCurrent / 1000;
            long endpoint = getEnd(name);
            long differenceSeconds = endpoint - epochSecondsCurrent;

            if(endpoint == -1L) {
                return "§cPERMANENT";
            }

            int time = 0;
            while (differenceSeconds >= 60) {
                differenceSeconds = differenceSeconds - 60;
                time++;
            }

            int days = 0;
            int hours = 0;
            int minutes = time;

            while (minutes >= 60) {
                minutes = minutes - 60;
                hours++;
            }

            while (hours >= 24) {
                hours = hours - 24;
                days++;
            }

            // Uses §e, where the ban durations use §c.
            duration = "§e" + days + " Days, " + hours + " hours, " + minutes + " minutes ";
        }
        return duration;
    }

    //Blacklist display
    public static String getBlacklistMessage(String name) {
        String returning = "";
        //Gets message for blacklist
        if(isBlacklisted(name)) {
            // The prefix's & codes are translated before substitution, and the whole message is
            // translated again afterwards, so & codes in the reason or punisher are converted as
            // well; %new% becomes a line break.
            String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("Prefix"));
            returning = ChatColor.translateAlternateColorCodes('&', config.getString("BlacklistMessage").replace("%prefix%", prefix).replace("%punisher%", getPunisher(name)).replace("%remainingtime%", getDuration(name)).replace("%reason%", getReason(name)).replace("%new%", "\n"));
        }

        return returning;
    }
}
