/*
 * Lifts a mute: with one of the four accepted permissions and exactly one argument, it asks
 * MuteManager whether the name is muted, then calls unmute with the sender's name.
 */
package me.valtemex.banplus.mute;

import me.valtemex.banplus.punishment.Messages;
import me.valtemex.banplus.punishment.MuteManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class UnmuteCommand implements CommandExecutor {
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("unmute")){
			if (!sender.hasPermission("bansplus.unmute") &&
					!sender.hasPermission("bansplus.admin") &&
					!sender.hasPermission("bansplus.mutes.*") &&
					!sender.hasPermission("bansplus.*")){
				
				Messages.sendNoPermission(sender);
				return true;
			}
			// Any argument count other than one, including zero, gets the usage line.
			if (args.length != 1){
				Messages.sendMessage(sender, "§cUsage: /unmute <Player>");
				return true;
			}else{
				if (!MuteManager.isMuted(args[0])){
					Messages.sendMessage(sender, "§cThat player is not muted!");
					return true;
				}
				// The confirmation is sent before unmute is called.
				Messages.sendMessage(sender, "§aUnmuted.");
				MuteManager.unmute(args[0], sender.getName());
				return true;
			}
		}
		return false;	
	}
}
