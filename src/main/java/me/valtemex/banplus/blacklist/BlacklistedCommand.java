/*
 * Lists blacklisted players for a sender holding any of the four accepted permissions, printing
 * each name with a /check hint, or a single message when the list is empty.
 */
package me.valtemex.banplus.blacklist;

import me.valtemex.banplus.punishment.BlacklistManager;
import me.valtemex.banplus.punishment.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class BlacklistedCommand implements CommandExecutor {
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("blacklisted")){
			if (!sender.hasPermission("bansplus.blacklisted") &&
					!sender.hasPermission("bansplus.admin") &&
					!sender.hasPermission("bansplus.blacklist.*") &&
					!sender.hasPermission("bansplus.*")){
				
				Messages.sendNoPermission(sender);
				return true;
			}
			// Testing for an empty list first means the header below is only sent when at least
			// one name follows it.
			if (BlacklistManager.getBlacklistedPlayers().size() == 0){
				Messages.sendMessage(sender, "§aThere are no blacklisted players!");
				return true;
			}
			Messages.sendMessage(sender, "§aBlacklisted players:");
			for (String s : BlacklistManager.getBlacklistedPlayers()){
				// These lines go straight to the sender as built here, not through Messages.
				sender.sendMessage("§e" + s + " §a/check " + s);
			}
			return true;
		}
		return false;	
	}
}
