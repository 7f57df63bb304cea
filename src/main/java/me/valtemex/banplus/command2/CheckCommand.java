/*
 * Prints a status report for one player name, taken as typed, so the player need not be online.
 * The report covers ban, IP ban, blacklist, mute and warnings. Every value comes from the static
 * BanManager, BlacklistManager, MuteManager and WarnManager methods, each called with the name.
 * Each check prints either its details or a "Not ..." line, followed by a blank line.
 */
package me.valtemex.banplus.command2;

import me.valtemex.banplus.punishment.BanManager;
import me.valtemex.banplus.punishment.BlacklistManager;
import me.valtemex.banplus.punishment.Messages;
import me.valtemex.banplus.punishment.MuteManager;
import me.valtemex.banplus.punishment.WarnManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class CheckCommand
implements CommandExecutor {
    public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("check")) {
        	if (!(sender.hasPermission("bansplus.check") || sender.hasPermission("bansplus.admin") || sender.hasPermission("bansplus.*"))){
				Messages.sendNoPermission(sender);
				return true;
			}
        	// Exactly one argument is accepted; with more or fewer, only the usage line is sent,
        	// and control still reaches the return true below.
        	if (args.length!=1) {
        		Messages.sendMessage(sender, "§cUsage: /check <Player>");
            } else {
            Messages.sendMessage(sender, "§aPlayer information:");
            sender.sendMessage(" ");
            
            // The name is echoed as typed, not looked up, so its case is whatever the sender used.
            sender.sendMessage("§ePlayer: §a" + args[0]);
            if (BanManager.isBanned(args[0])) {
                sender.sendMessage("§eStatus: §cBanned");
                sender.sendMessage("§eIssued: §a" + BanManager.getPunisher(args[0]));
                sender.sendMessage("§eReason: §a" + BanManager.getReason(args[0]));
                sender.sendMessage("§eDuration: §a" + BanManager.getDuration(args[0]));
                sender.sendMessage(" ");
            } else {
                sender.sendMessage("§eStatus: §aNot Banned");
                sender.sendMessage(" ");
            }
            
            if (BanManager.isIpBanned(args[0])) {
                sender.sendMessage("§eStatus: §cIP Banned");
                sender.sendMessage("§eIssued: §a" + BanManager.getPunisher(args[0]));
                sender.sendMessage("§eReason: §a" + BanManager.getReason(args[0]));
                sender.sendMessage("§eDuration: §a" + BanManager.getIpDuration(args[0]));
                sender.sendMessage(" ");
            } else {
                sender.sendMessage("§eStatus: §aNot IP Banned");
                sender.sendMessage(" ");
            }
            
            if (BlacklistManager.isBlacklisted(args[0])) {
                sender.sendMessage("§eStatus: §cBlacklisted");
                sender.sendMessage("§eIssued: §a" + BlacklistManager.getPunisher(args[0]));
                sender.sendMessage("§eReason: §a" + BlacklistManager.getReason(args[0]));
                sender.sendMessage("§eDuration: §a" + BlacklistManager.getDuration(args[0]));
                sender.sendMessage(" ");
            } else {
                sender.sendMessage("§eStatus: §aNot Blacklisted");
                sender.sendMessage(" ");
            }
            
            if (MuteManager.isMuted(args[0])) {
            	sender.sendMessage("§eStatus: §cMuted");
                sender.sendMessage("§eIssued: §a" + MuteManager.getMuteBy(args[0]));
                sender.sendMessage("§eReason: §a" + MuteManager.getMuteReason(args[0]));
                sender.sendMessage("§eDuration: §a" + MuteManager.getMuteDuration(args[0]));
                sender.sendMessage(" ");
            } else {
                sender.sendMessage("§eStatus: §aNot Muted");
                sender.sendMessage(" ");
            }
            
            // A non-zero count is shown in red; zero prints a literal green "0" rather than the
            // returned value.
            if(WarnManager.getWarnings(args[0]) != 0L) {
            sender.sendMessage("§eWarnings: §c" + WarnManager.getWarnings(args[0]));
            } else {
            	sender.sendMessage("§eWarnings: §a0");
            }
        }
            // True for both the usage case and the report, so Bukkit never adds its own usage
            // message here.
            return true;
		}
		return false;
    }
}
