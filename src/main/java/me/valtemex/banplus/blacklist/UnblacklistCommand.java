/*
 * Removes a player from the blacklist: with one of the accepted permissions and exactly one
 * argument, it asks BlacklistManager whether the name is blacklisted, then unblacklists it and
 * passes along the sender's name.
 */
package me.valtemex.banplus.blacklist;

import me.valtemex.banplus.punishment.BlacklistManager;
import me.valtemex.banplus.punishment.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class UnblacklistCommand implements CommandExecutor {
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("unblacklist")){
			if (!sender.hasPermission("bansplus.unblacklist") &&
					!sender.hasPermission("bansplus.admin") &&
					!sender.hasPermission("bansplus.blacklist.*") &&
					!sender.hasPermission("bansplus.*")){
				
				Messages.sendNoPermission(sender);
				return true;
			}
			// Exactly one argument is required, so "/unblacklist Bob extra" gets the usage line
			// rather than having the extra word ignored.
			if (args.length != 1){
				Messages.sendMessage(sender, "§cUsage: /unblacklist <Player>");
				return true;
			}else{
				if (!BlacklistManager.isBlacklisted(args[0])){
					Messages.sendMessage(sender, "§cThat player is not blacklisted!");
					return true;
				}
				// The confirmation goes out before unblacklistPlayer is called.
				Messages.sendMessage(sender, "§aUnblacklisted.");
				BlacklistManager.unblacklistPlayer(args[0], sender.getName());
				return true;
			}
		}
		return false;	
	}
}
