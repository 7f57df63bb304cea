/*
 * Lists muted players from MuteManager with a /check hint for each name, once the sender holds any
 * of the four accepted permissions; an empty list gets one message instead.
 */
package me.valtemex.banplus.mute;

import me.valtemex.banplus.punishment.Messages;
import me.valtemex.banplus.punishment.MuteManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class MuteListCommand implements CommandExecutor {
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("mutelist")){
			if (!sender.hasPermission("bansplus.mutelist") &&
					!sender.hasPermission("bansplus.admin") &&
					!sender.hasPermission("bansplus.mutes.*") &&
					!sender.hasPermission("bansplus.*")){
				
				Messages.sendNoPermission(sender);
				return true;
			}
			// Checking the size first keeps the "Muted players:" header from appearing with
			// nothing under it.
			if (MuteManager.getMutedPlayers().size() == 0){
				Messages.sendMessage(sender, "§aThere are no muted players!");
				return true;
			}
			Messages.sendMessage(sender, "§aMuted players:");
			for (String s : MuteManager.getMutedPlayers()){
				// Each entry goes straight to the sender, not through Messages.
				sender.sendMessage("§e" + s + " §a/check " + s);
			}
			return true;
		}
		return false;	
	}
}
