/*
 * Keeps per-player ban records in the bans configuration under "Player.<key>" sections, keyed by
 * UuidLookup.lookupUuid of the name, alongside two summary lists: "BannedPlayers" of names and
 * "BannedIP" of addresses. A record holds either a name ban or an IP ban, never both, because
 * banPlayer and banIp each set one flag, clear the other and move the record out of the other
 * list. Ban and unban calls write the record, save through saveBansConfig, kick the target if
 * online and message staff holding bansplus.notify. The getters answer only while the matching
 * flag is set and otherwise fall back to "", -1 or false.
 */
package me.valtemex.banplus.punishment;

import java.util.ArrayList;
import java.util.List;

import me.valtemex.banplus.BansPlus;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;

public final class BanManager {

    /**
     * Both fields are read once, when the class is first loaded, so BansPlus.instance and its
     * bansConfig must already be set by then; all reads and writes in this class go to that one
     * in-memory object.
     */
    private static Configuration playerData = BansPlus.instance.bansConfig;
    private static Configuration config = BansPlus.instance.getConfig();

    /**
     * A record counts as existing once anything is stored at its "Player.<key>" path, whatever its
     * flags; a name with no record yields false, and each getter below then returns its default.
     */
    private static boolean exists(String name) {
        if(playerData.get("Player." + UuidLookup.lookupUuid(name)) != null) {
            return true;
        }
        return false;
    }

    //Ban Misc Data
    public static void createPlayer(String name, String bannedIp) {
        // Writes a blank record only for new names, so an existing ban is never overwritten;
        // bannedIp becomes the stored IP, and End 0 with both flags false marks the record as
        // unpunished.
        if(!exists(name)) {
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Playername", name);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".IP", bannedIp);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Ban", false);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".IPBan", false);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Reason", "");
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".By", "");
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".End", 0L);
            System.out.println("[Ban] Created new player for " + name + "!");
            BansPlus.instance.saveBansConfig();
        }
    }

    //Is player banned
    public static boolean isBanned(String name) {
        // Unknown names count as not banned, so callers do not need createPlayer first.
        if(exists(name)) {
            return playerData.getBoolean("Player." + UuidLookup.lookupUuid(name) + ".Ban");
        }
        return false;
    }

    //Is player IP banned
    public static boolean isIpBanned(String name) {
        if(exists(name)) {
            return playerData.getBoolean("Player." + UuidLookup.lookupUuid(name) + ".IPBan");
        }
        return false;
    }

    //Ban player
    public static void banPlayer(String name, String reason, String punisher, String banip, int duration) {
        // Does nothing if a name ban is already in place, so a second ban cannot extend or replace
        // it; an IP ban on the same record is replaced instead.
        if(!isBanned(name)) {
            long epochmilli = System.currentTimeMillis();
            long epochSeconds = epochmilli / 1000;
            // Duration is in seconds: at 1,000,000 epoch seconds a duration of 3600 gives End
            // 1,003,600, which getDuration later compares against the current epoch seconds.
            long end = epochSeconds + duration;

            // -1 replaces the sum, since now plus -1 would be a time already passed; getEnd and
            // getDuration treat -1 as permanent.
            if(duration == -1) {
                end = -1L;
            }

            // An IP ban that this ban replaces takes its address out of "BannedIP", as unbanIp does.
            if(isIpBanned(name)) {
                List<String> bannedIps = playerData.getStringList("BannedIP");
                // getIp is read here, before IP is overwritten below, so the old address is the
                // one removed.
                bannedIps.remove(getIp(name));
                playerData.set("BannedIP", bannedIps);
            }
            // The whole record is rewritten, so fields from an earlier ban are replaced; banip
            // becomes the stored IP and IPBan is cleared so only the name ban remains.
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Playername", name);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".IP", banip);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Ban", true);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".IPBan", false);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Reason", reason);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".By", punisher);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".End", end);
            // The flags are written before the kick because getBanMessage and getDuration return
            // "" until Ban is true.
            BansPlus.instance.saveBansConfig();

            //Kick the player if they're online.
            Player target = Bukkit.getServer().getPlayerExact(name);
            if(target != null) {
                // The kick text is built from the record just written, including its remaining
                // time.
                target.kickPlayer(getBanMessage(name));
            }

            //Player list "populator"
            List<String> bannedPlayers;
            if(playerData.getStringList("BannedPlayers") != null) {
                bannedPlayers = playerData.getStringList("BannedPlayers");
            }
            else {
                bannedPlayers = new ArrayList<>();
            }

            // Names are listed exactly as given, and unbanPlayer removes by exact match, so both
            // calls must use the same spelling.
            bannedPlayers.add(name);
            playerData.set("BannedPlayers", bannedPlayers);
            BansPlus.instance.saveBansConfig();

            //Notify players
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                if(player.hasPermission("bansplus.notify")) {
                    player.sendMessage("§7§m--------------------");
                    player.sendMessage("§eType: §aBan");
                    player.sendMessage("§ePlayer: §a" + name);
                    // Computed after the record is saved, so staff see the remaining time from the
                    // stored End.
                    player.sendMessage("§eDuration: §a" + getDuration(name));
                    player.sendMessage("§eReason: §a" + reason);
                    player.sendMessage("§eIssued: §a" + punisher);
                    player.sendMessage("§7§m--------------------");
                }
            }
        }
    }

    //Ban IP
    public static void banIp(String name, String reason, String punisher, int duration) {
        // Skips names already IP-banned; a name ban on the same record is replaced instead. End is
        // computed as in banPlayer, with -1 meaning permanent.
        if(!isIpBanned(name)) {
            long epochmilli = System.currentTimeMillis();
            long epochSeconds = epochmilli / 1000;
            long end = epochSeconds + duration;

            if(duration == -1) {
                end = -1L;
            }

            // The online player is looked up before the kick, because their live address is needed
            // for the ban.
            Player target = Bukkit.getServer().getPlayerExact(name);
            //Offline players fall back to their stored IP
            String banip = target != null ? target.getAddress().getAddress().getHostAddress() : getIp(name);
            // A ban that this IP ban replaces takes its name out of "BannedPlayers", as unbanPlayer does.
            if(isBanned(name)) {
                List<String> bannedPlayers = playerData.getStringList("BannedPlayers");
                bannedPlayers.remove(name);
                playerData.set("BannedPlayers", bannedPlayers);
            }
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Playername", name);
            // The live or stored address overwrites IP and is the value added to "BannedIP", so
            // unbanIp later removes exactly this string.
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".IP", banip);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Ban", false);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".IPBan", true);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Reason", reason);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".By", punisher);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".End", end);
            BansPlus.instance.saveBansConfig();

            //Kick the player if they're online.
            if(target != null) {
                // Sent after IPBan is set, since getIpBanMessage returns "" otherwise.
                target.kickPlayer(getIpBanMessage(name));
            }

            //IP list "populator"
            List<String> bannedIps;
            if(playerData.getStringList("BannedIP") != null) {
                bannedIps = playerData.getStringList("BannedIP");
            }
            else {
                bannedIps = new ArrayList<>();
            }

            // Addresses are appended, so two names sharing one address each add an entry; removing
            // one leaves the other in place.
            bannedIps.add(banip);
            playerData.set("BannedIP", bannedIps);
            BansPlus.instance.saveBansConfig();

            //Notify players
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                if(player.hasPermission("bansplus.notify")) {
                    player.sendMessage("§7§m--------------------");
                    player.sendMessage("§eType: §aIP Ban");
                    player.sendMessage("§ePlayer: §a" + name);
                    player.sendMessage("§eDuration: §a" + getIpDuration(name));
                    player.sendMessage("§eReason: §a" + reason);
                    player.sendMessage("§eIssued: §a" + punisher);
                    player.sendMessage("§7§m--------------------");
                }
            }
        }
    }

    //Unban player
    public static void unbanPlayer(String name, String unbanner) {
        // Acts only on name bans; an IP-banned name is left alone here and needs unbanIp.
        if(isBanned(name)) {
            // The IP is read first and written back, so the reset keeps the last known address
            // while reason, punisher and End return to the createPlayer defaults.
            String ip = getIp(name);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Playername", name);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".IP", ip);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Ban", false);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".IPBan", false);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Reason", "");
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".By", "");
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".End", 0L);
            BansPlus.instance.saveBansConfig();

            //Player list "de-populator"
            List<String> bannedPlayers = playerData.getStringList("BannedPlayers");
            // Removes the first entry equal to the name, matched exactly as banPlayer added it.
            bannedPlayers.remove(name);
            playerData.set("BannedPlayers", bannedPlayers);
            BansPlus.instance.saveBansConfig();

            //Notify players
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                if(player.hasPermission("bansplus.notify")) {
                    player.sendMessage("§7§m--------------------");
                    player.sendMessage("§eType: §aUnban");
                    player.sendMessage("§ePlayer: §a" + name);
                    player.sendMessage("§eIssued: §a" + unbanner);
                    player.sendMessage("§7§m--------------------");
                }
            }
        }
    }

    //Unban IP
    public static void unbanIp(String name, String unbanner) {
        if(isIpBanned(name)) {
            // IP is not reset here, so the address stays in the record and the removal below can
            // still read it after the flags are cleared.
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Playername", name);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Ban", false);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".IPBan", false);
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".Reason", "");
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".By", "");
            playerData.set("Player." + UuidLookup.lookupUuid(name) + ".End", 0L);
            BansPlus.instance.saveBansConfig();

            //IP list "de-populator"
            List<String> bannedIps = playerData.getStringList("BannedIP");
            // Reads the stored IP, the same value banIp added, and removes one matching entry.
            bannedIps.remove(playerData.getString("Player." + UuidLookup.lookupUuid(name) + ".IP"));
            playerData.set("BannedIP", bannedIps);
            BansPlus.instance.saveBansConfig();

            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                if(player.hasPermission("bansplus.notify")) {
                    player.sendMessage("§7§m--------------------");
                    player.sendMessage("§eType: §aUnban (IP)");
                    player.sendMessage("§ePlayer: §a" + name);
                    player.sendMessage("§eIssued: §a" + unbanner);
                    player.sendMessage("§7§m--------------------");
                }
            }
        }
    }

    //Get list of banned players
    public static List<String> getBannedPlayers() {
        // Names in the order banPlayer appended them.
        return playerData.getStringList("BannedPlayers");
    }

    //Get list of banned IPs
    private static List<String> getBannedIps() {
        return playerData.getStringList("BannedIP");
    }

    //Get reason banned for
    public static String getReason(String name) {
        String returning = "";
        // Either flag is enough; with neither set, the method returns "" without reading the
        // record.
        if(isBanned(name) || isIpBanned(name)) {
            returning = playerData.getString("Player." + UuidLookup.lookupUuid(name) + ".Reason");
        }
        return returning;
    }

    //Get IP
    public static String getIp(String name) {
        String returning = "";
        // Unlike the other getters, this needs only a record, not an active ban, so the address
        // survives unbans and is what banIp falls back to for offline players.
        if(exists(name)) {
            returning = playerData.getString("Player." + UuidLookup.lookupUuid(name) + ".IP");
        }
        return returning;
    }

    //Get punisher
    public static String getPunisher(String name) {
        String returning = "";
        // Same rule as getReason: either ban kind returns the punisher, and no ban returns "".
        if(isBanned(name) || isIpBanned(name)) {
            returning = playerData.getString("Player." + UuidLookup.lookupUuid(name) + ".By");
        }
        return returning;
    }

    //Get end time
    public static long getEnd(String name) {
        // -1 is both the fallback for a name that is not banned and the stored mark for a
        // permanent ban. End is read for either kind of ban, as reason and punisher are.
        long returning = -1L;
        if(isBanned(name) || isIpBanned(name)) {
            returning = playerData.getLong("Player." + UuidLookup.lookupUuid(name) + ".End");
        }
        return returning;
    }

    //Get duration - player
    public static String getDuration(String name) {
        String duration = "";
        // Only name bans get a duration here; IP bans go through getIpDuration, and each returns
        // "" for the other kind.
        if(isBanned(name)) {
            long epochmilliCurrent = System.currentTimeMillis();
            long epochSecondsCurrent = epochmilliCurrent / 1000;
            long endpoint = getEnd(name);
            // Whole seconds remaining; for an expired ban this is negative, every loop below is
            // skipped, and the text reads 0 Days, 0 hours, 0 minutes.
            long differenceSeconds = endpoint - epochSecondsCurrent;

            // -1 is the permanent mark written by banPlayer, returned before any counting.
            if(endpoint == -1L) {
                return "§cPERMANENT";
            }

            int time = 0;
            // Repeated subtraction turns seconds into whole minutes and drops leftover seconds.
            // Example: 90061 seconds gives 1501 minutes (1 second dropped), then 25 hours and 1
            // minute, then 1 day and 1 hour, so the text reads 1 Days, 1 hours, 1 minutes.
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

            // The §c colour code and trailing space are part of the returned text, which the staff
            // notice and the %remainingtime% placeholder use as is.
            duration = "§c" + days + " Days, " + hours + " hours, " + minutes + " minutes ";
        }
        return duration;
    }

    //Get duration - IP
    public static String getIpDuration(String name) {
        String returning = "";
        // Same arithmetic as getDuration but keyed on the IPBan flag; End is one field shared by
        // both ban kinds.
        if(isIpBanned(name)) {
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

            returning = "§c" + days + " Days, " + hours + " hours, " + minutes + " minutes ";
        }
        return returning;
    }

    //Ban display
    public static String getBanMessage(String name) {
        String returning = "";
        //Gets message for ban
        if(isBanned(name)) {
            String prefix = config.getString("Prefix");
            String duration = getDuration(name);
            String reason = getReason(name);
            String punisher = getPunisher(name);
            // Placeholders are replaced first and & colour codes translated last, so & codes
            // inside the prefix, reason or punisher are converted too; %new% becomes a line break.
            // "BanMessage" and "Prefix" must be present in the config, since their values are used
            // directly.
            returning = ChatColor.translateAlternateColorCodes('&', config.getString("BanMessage").replace("%prefix%", prefix).replace("%punisher%", punisher).replace("%remainingtime%", duration).replace("%reason%", reason).replace("%new%", "\n"));
        }

        return returning;
    }

    //IP Ban display
    public static String getIpBanMessage(String name) {
        String returning = "";
        //Gets message for IP ban
        if(isIpBanned(name)) {
            String prefix = config.getString("Prefix");
            String duration = getIpDuration(name);
            String reason = getReason(name);
            String punisher = getPunisher(name);
            String ip = getIp(name);
            // Same substitution as getBanMessage, plus %ip%, which is filled with the record's
            // stored address, the one banIp added to "BannedIP".
            returning = ChatColor.translateAlternateColorCodes('&', config.getString("IPBanMessage").replace("%prefix%", prefix).replace("%punisher%", punisher).replace("%remainingtime%", duration).replace("%reason%", reason).replace("%new%", "\n").replace("%ip%", ip));
        }

        return returning;
    }
}
