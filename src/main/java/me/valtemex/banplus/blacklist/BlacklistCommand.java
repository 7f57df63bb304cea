/*
 * Handles the blacklist command: after a permission check it needs a player name and at least one
 * reason word, rejects a name BlacklistManager already reports as blacklisted, joins the remaining
 * words into a reason and passes it with -1 as the duration.
 */
package me.valtemex.banplus.blacklist;

import me.valtemex.banplus.punishment.BlacklistManager;
import me.valtemex.banplus.punishment.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class BlacklistCommand implements CommandExecutor {
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("blacklist")){
			// Any one of the four permissions is enough, and a denial still returns true, so
			// Bukkit adds no usage text of its own.
			if (!sender.hasPermission("bansplus.blacklist") &&
					!sender.hasPermission("bansplus.admin") &&
					!sender.hasPermission("bansplus.blacklist.*") &&
					!sender.hasPermission("bansplus.*")){
				
				Messages.sendNoPermission(sender);
				return true;
			}
			if (args.length < 2){
				Messages.sendMessage(sender, "§cUsage: /blacklist <Player> <Reason>");
				return true;
			}else{
				if (BlacklistManager.isBlacklisted(args[0])){
					Messages.sendMessage(sender, "§cThat player is already blacklisted!");
					return true;
				}
				String reason = "";
				// Each word gets a trailing space, so "/blacklist Bob spam bots" gives the reason
				// "spam bots ".
				for (int i = 1; i < args.length; i++){
					reason += args[i] + " ";
				}
				Messages.sendMessage(sender, "§aBlacklist created!");
				BlacklistManager.blacklistPlayer(args[0], reason, sender.getName(), -1);
				return true;
			}
		}
		return false;	
	}
}
