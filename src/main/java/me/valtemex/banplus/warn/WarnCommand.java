/*
 * Records a warning: after the permission check it needs a name and at least one reason word,
 * joins the rest into the reason and calls WarnManager.warn.
 */
package me.valtemex.banplus.warn;

import me.valtemex.banplus.punishment.Messages;
import me.valtemex.banplus.punishment.WarnManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class WarnCommand implements CommandExecutor {
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("warn")){
			if (!sender.hasPermission("bansplus.warn") &&
					!sender.hasPermission("bansplus.admin") &&
					!sender.hasPermission("bansplus.warns.*") &&
					!sender.hasPermission("bansplus.*")){
				
				Messages.sendNoPermission(sender);
				return true;
			}
			// No existing warning is checked for, so repeated warnings for the same player are all
			// passed on.
			if (args.length < 2){
				Messages.sendMessage(sender, "§cUsage: /warn <Player> <Reason>");
				return true;
			}else{
				String reason = "";
				// "/warn Bob no swearing" gives the reason "no swearing " with a trailing space.
				for (int i = 1; i < args.length; i++){
					reason += args[i] + " ";
				}
				Messages.sendMessage(sender, "§aWarn created!");
				// The argument order here is player, sender, reason, whereas the mute and
				// blacklist calls take the reason before the sender.
				WarnManager.warn(args[0], sender.getName(), reason);
				return true;
			}
		}
		return false;	
	}
}
