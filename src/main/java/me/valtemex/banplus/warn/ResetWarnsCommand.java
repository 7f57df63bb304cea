/*
 * Clears a player's warnings through WarnManager.resetWarns once the sender holds one of the four
 * accepted permissions and gives exactly one name.
 */
package me.valtemex.banplus.warn;

import me.valtemex.banplus.punishment.Messages;
import me.valtemex.banplus.punishment.WarnManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class ResetWarnsCommand implements CommandExecutor {
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("resetwarns")){
			if (!sender.hasPermission("bansplus.resetwarns") &&
					!sender.hasPermission("bansplus.admin") &&
					!sender.hasPermission("bansplus.warns.*") &&
					!sender.hasPermission("bansplus.*")){
				
				Messages.sendNoPermission(sender);
				return true;
			}
			if (args.length != 1){
				Messages.sendMessage(sender, "§cUsage: /resetwarns <Player>");
				return true;
			}else{
				// There is no check here for existing warnings, so the confirmation goes out for
				// any name, and what happens to a name with none is left to resetWarns.
				Messages.sendMessage(sender, "§aReset warns.");
				WarnManager.resetWarns(args[0], sender.getName());
				return true;
			}
		}
		return false;	
	}
}
