/*
 * Shows a player's warnings: it reads the stored reason list from the warns configuration under a
 * key built from the player's looked-up UUID, prints each entry, then prints the total that
 * WarnManager.getWarnings reports.
 */
package me.valtemex.banplus.warn;

import java.util.List;

import me.valtemex.banplus.BansPlus;
import me.valtemex.banplus.punishment.Messages;
import me.valtemex.banplus.punishment.UuidLookup;
import me.valtemex.banplus.punishment.WarnManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;

public final class WarningsCommand implements CommandExecutor {
	/**
	 * This is read once, when the class is initialised, from BansPlus.instance, so that instance
	 * has to be set before this class loads.
	 */
	private static Configuration playerData = BansPlus.instance.warnsConfig;
	
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args){
		if (command.getName().equalsIgnoreCase("warnings")){
			if (!sender.hasPermission("bansplus.warnings") &&
					!sender.hasPermission("bansplus.admin") &&
					!sender.hasPermission("bansplus.warns.*") &&
					!sender.hasPermission("bansplus.*")){
				
				Messages.sendNoPermission(sender);
				return true;
			}
			// Only zero arguments is rejected; any words after the name are ignored.
			if (args.length == 0){
				Messages.sendMessage(sender, "§cUsage: /warnings <Player>");
				return true;
			}
			// The path is "Player.<uuid>.Reasons", and getStringList returns an empty list when
			// nothing is stored there, so a player with no warnings gets only the header and the
			// total.
			List<String> reasons = playerData.getStringList("Player." + UuidLookup.lookupUuid(args[0]) + ".Reasons");
			Messages.sendMessage(sender, "§aWarnings for:§e " + args[0]);
			for (String s : reasons){
				// Entries are sent raw, without going through Messages.
				sender.sendMessage(s);
			}
			Messages.sendMessage(sender, "§e" + args[0] + " §ahas a total of: §e" + WarnManager.getWarnings(args[0]) + " §awarnings!");
			return true;
		}
		return false;	
	}
}
