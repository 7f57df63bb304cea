/*
 * Creates a timed mute from the arguments player, amount, unit and reason words. It rejects a
 * player who is already muted, parses the amount as an int, converts it to seconds by the unit and
 * passes it to MuteManager. Missing arguments, a non-numeric amount and an unknown unit all end in
 * sendUsage, and only a recognised unit produces a mute.
 */
package me.valtemex.banplus.mute;

import me.valtemex.banplus.punishment.Messages;
import me.valtemex.banplus.punishment.MuteManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public final class TempMuteCommand implements CommandExecutor {
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("tempmute")){
			if (!sender.hasPermission("bansplus.tempmute") &&
					!sender.hasPermission("bansplus.admin") &&
					!sender.hasPermission("bansplus.mutes.*") &&
					!sender.hasPermission("bansplus.*")){
				
				Messages.sendNoPermission(sender);
				return true;
			}
			// Four arguments is the least: name, amount, unit and at least one reason word.
			if (args.length < 4){
				sendUsage(sender);
				return true;
			}else{
				// The muted check runs before any parsing, so an already muted player is reported
				// even when the amount or unit is bad.
				if (MuteManager.isMuted(args[0])){
					Messages.sendMessage(sender, "§cThat player is already muted!");
					return true;
				}
				String format = args[2];
				String reason = "";
				// The reason starts at index 3, after the amount and unit, so "/tempmute Test 1 d
				// Spamming" gives "Spamming ".
				for (int i = 3; i < args.length; i++){
					reason += args[i] + " ";
				}
				// A non-numeric Time gets the usage lines before any mute is made.
				int time;
				try{
					time = Integer.parseInt(args[1]);
				}catch (NumberFormatException e){
					sendUsage(sender);
					return true;
				}
				// The duration handed to MuteManager is in seconds
				if (format.equalsIgnoreCase("sec") ||
						format.equalsIgnoreCase("s") ||
						format.equalsIgnoreCase("second") ||
						format.equalsIgnoreCase("seconds") ||
						format.equalsIgnoreCase("secs")){
					
					// Units are compared ignoring case, so "S" and "Secs" land here too; the
					// amount is passed unchanged because it is already in seconds.
					Messages.sendMessage(sender, "§aMute created!");
					MuteManager.mute(args[0], reason, sender.getName(), time);
				}else if (format.equalsIgnoreCase("min") ||
						format.equalsIgnoreCase("m") ||
						format.equalsIgnoreCase("mins") ||
						format.equalsIgnoreCase("minute") ||
						format.equalsIgnoreCase("minutes")){
					
					Messages.sendMessage(sender, "§aMute created!");
					// "min", "m", "mins", "minute" and "minutes" count as minutes; 5 m gives 300
					// seconds.
					MuteManager.mute(args[0], reason, sender.getName(), (time * 60));
				}else if (format.equalsIgnoreCase("h") ||
						format.equalsIgnoreCase("hour") ||
						format.equalsIgnoreCase("hours")){
					
					Messages.sendMessage(sender, "§aMute created!");
					// An hour is 3600 seconds, so "2 h" gives 7200.
					MuteManager.mute(args[0], reason, sender.getName(), (time * 60 * 60));
				}else if (format.equalsIgnoreCase("d") ||
						format.equalsIgnoreCase("day") ||
						format.equalsIgnoreCase("days")){
					
					Messages.sendMessage(sender, "§aMute created!");
					// A day is 86400 seconds, so the usage example "1 d" gives 86400.
					MuteManager.mute(args[0], reason, sender.getName(), (time * 60 * 60 * 24));
				}else if (format.equalsIgnoreCase("w") ||
						format.equalsIgnoreCase("week") ||
						format.equalsIgnoreCase("weeks")){
					
					Messages.sendMessage(sender, "§aMute created!");
					// A week is 604800 seconds, so "3 w" gives 1814400.
					MuteManager.mute(args[0], reason, sender.getName(), (time * 60 * 60 * 24 * 7));
				}else{
					// A Form that matches no branch creates no mute and gets the usage lines.
					sendUsage(sender);
				}
				// Every path after the argument-count check returns true here, including an
				// unknown unit, so Bukkit never adds its own usage text.
				return true;
			}
		}
		return false;	
	}

	/** For missing arguments, an amount that is not a whole number, or an unknown form. */
	private static void sendUsage(CommandSender sender) {
		Messages.sendMessage(sender, "§cUsage: /tempmute <Player> <Time> <Form> <Reason>");
		Messages.sendMessage(sender, "§cExample: /tempmute Test 1 d Spamming");
	}
}
