/*
 * Passes one player name and the sender's name to WarnManager.unwarn, after the same permission
 * check as the other warn commands and a check for exactly one argument.
 */
package me.valtemex.banplus.warn;

import me.valtemex.banplus.punishment.Messages;
import me.valtemex.banplus.punishment.WarnManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class UnwarnCommand implements CommandExecutor {
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("unwarn")){
			if (!sender.hasPermission("bansplus.unwarn") &&
					!sender.hasPermission("bansplus.admin") &&
					!sender.hasPermission("bansplus.warns.*") &&
					!sender.hasPermission("bansplus.*")){
				
				Messages.sendNoPermission(sender);
				return true;
			}
			if (args.length != 1){
				Messages.sendMessage(sender, "§cUsage: /unwarn <Player>");
				return true;
			}else{
				// No warning count is checked first, so "Unwarned." is sent for any name.
				Messages.sendMessage(sender, "§aUnwarned.");
				WarnManager.unwarn(args[0], sender.getName());
				return true;
			}
		}
		return false;	
	}
}
