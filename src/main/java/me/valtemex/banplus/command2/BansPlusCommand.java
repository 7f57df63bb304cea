/*
 * Handles /bansplus for senders with bansplus.admin or bansplus.*. With no arguments it prints a
 * banner. With "version" it prints the same banner plus a help hint. With "reload" it rereads
 * config.yml into the plugin's existing configuration object. Any other first argument returns
 * false, so Bukkit shows the command's usage from plugin.yml.
 */
package me.valtemex.banplus.command2;

import java.io.File;
import java.io.IOException;

import me.valtemex.banplus.BansPlus;
import me.valtemex.banplus.punishment.Messages;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;

public final class BansPlusCommand
implements CommandExecutor {
    public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("bansplus")) {
        	// A denied sender gets the message and true, so Bukkit adds no usage text.
        	if (!(sender.hasPermission("bansplus.admin") || sender.hasPermission("bansplus.*"))) {
				Messages.sendNoPermission(sender);
				return true;
			}
        	if (args.length==0) {
        	    sender.sendMessage("§7§m--------------------");
    	        sender.sendMessage("§aBans+ §ecreated by §aPluginDev");
    	        sender.sendMessage("§eVersion: §a" + "1.2");
    	        sender.sendMessage("§e/bansplus <Version | Reload>");
    	        sender.sendMessage("§7§m--------------------");
        		return true;
        	}
        	if (args.length <= 0) {
        		Messages.sendMessage(sender, "§cUsage: /bansplus <Version | Reload>");
        		return true;
            } else {
            	if(args[0].equalsIgnoreCase("version")) {
            	    sender.sendMessage("§7§m--------------------");
            	    sender.sendMessage("§aBans+ §ecreated by §aPluginDev");
            	    sender.sendMessage("§eVersion: §a" + "1.2");
            	    sender.sendMessage("§e/help BansPlus");
            	    sender.sendMessage("§7§m--------------------");
                return true;
            	}
            	if(args[0].equalsIgnoreCase("reload")) {
            		// Only config.yml is reloaded, into the configuration that the other classes
            		// hold; the blacklist, bans, mutes and warns files are not reread.
            		try {
            			BansPlus.instance.getConfig().load(new File(BansPlus.instance.getDataFolder(), "config.yml"));
            		} catch (IOException | InvalidConfigurationException e) {
            			e.printStackTrace();
            		}
            		// Sent whether or not the load above succeeded; a failure shows only as a
            		// stack trace in the console.
            		Messages.sendMessage(sender, "§aReloaded the config!");
                return true;
            	}
            }
        }
        // Reached for an unknown subcommand or when this executor is given a different command.
        return false;
    }
 }
