/*
 * Mutes a player with no time given: after the permission check it needs exactly a name and a
 * reason, rejects a name MuteManager already reports as muted, and passes -1 as the duration,
 * where TempMuteCommand passes seconds.
 */
package me.valtemex.banplus.mute;

import me.valtemex.banplus.punishment.Messages;
import me.valtemex.banplus.punishment.MuteManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class MuteCommand implements CommandExecutor {
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("mute")){
			if (!sender.hasPermission("bansplus.mute") &&
					!sender.hasPermission("bansplus.admin") &&
					!sender.hasPermission("bansplus.mutes.*") &&
					!sender.hasPermission("bansplus.*")){
				
				Messages.sendNoPermission(sender);
				return true;
			}
			// Exactly two arguments are accepted, so the reason is a single word: "/mute Bob spam"
			// works, while "/mute Bob spam bots" gets the usage line.
			if (args.length != 2){
				Messages.sendMessage(sender, "§cUsage: /mute <Player> <Reason>");
				return true;
			}else{
				if (MuteManager.isMuted(args[0])){
					Messages.sendMessage(sender, "§cThat player is already muted!");
					return true;
				}
				String reason = "";
				// With two arguments this loop runs once, so the reason is "spam " with a trailing
				// space.
				for (int i = 1; i < args.length; i++){
					reason += args[i] + " ";
				}
				Messages.sendMessage(sender, "§aMute created!");
				MuteManager.mute(args[0], reason, sender.getName(), -1);
				return true;
			}
		}
		return false;	
	}
}
