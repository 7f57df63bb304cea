/*
 * Handles /close and /open, chosen by the command name. Both need bansplus.close, bansplus.admin
 * or bansplus.*. /close stores Lockdown true and the joined reason in config.yml, saves it, kicks
 * every online player without bansplus.bypass using the KickMessage template, then broadcasts the
 * closure. /open sets Lockdown false, clears the reason, saves and broadcasts.
 */
package me.valtemex.banplus.command2;

import me.valtemex.banplus.BansPlus;
import me.valtemex.banplus.punishment.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;

public final class LockdownCommand implements CommandExecutor {
	private static Configuration config = BansPlus.instance.getConfig();
	/**
	 * Instance state that keeps the last reason between calls, which is why /close resets it
	 * before joining.
	 */
	private String message = "";
	 
	public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
	    if(command.getName().equalsIgnoreCase("close")) {
	      if(!(sender.hasPermission("bansplus.close") || sender.hasPermission("bansplus.admin") || sender.hasPermission("bansplus.*"))) {
	        Messages.sendNoPermission(sender);
	        return true;
	      } 
	      if(args.length <= 0) {
	    	  Messages.sendMessage(sender, "§cUsage: /close <Reason>");
	        return true;
	      } 
	      // Without this reset, each /close would append its words to the previous reason.
	      message = "";
	      // Every argument is part of the reason, so "/close maintenance now" stores "maintenance
	      // now " with a trailing space.
	      for(int i = 0; i < args.length; i++) {
	    	  message = message + args[i] + " ";
	      }
	      config.set("Lockdown", true); 
	      config.set("LockdownReason", message);
	      // Saved before anyone is kicked, so the flag is on disk even if a kick fails.
	      BansPlus.instance.saveConfig();
	      for (Player online : Bukkit.getServer().getOnlinePlayers()) {
	      // Players with bansplus.bypass stay online and still receive the broadcast.
	      if(!online.hasPermission("bansplus.bypass")) {
	    	 String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("Prefix"));
	         String punisher = "Lockdown";
	         online.kickPlayer(ChatColor.translateAlternateColorCodes('&', config.getString("KickMessage"))
	        		 .replace("%punisher%", punisher).replace("%reason%", message).replace("%prefix%", prefix)
	        		 .replace("%new%", "\n"));
	      } 
	      } 
	      String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("Prefix"));
	      // The broadcast comes after the kicks, so only the players left online see it.
	      Bukkit.getServer().broadcastMessage(prefix + "§eServer has been closed by §a" + sender.getName() + " §efor §a" + message + "§e!");
	      return true;
	    } 
	    if(command.getName().equalsIgnoreCase("open")) {
	      // Opening uses the same permissions as closing.
	      if(!(sender.hasPermission("bansplus.close") || sender.hasPermission("bansplus.admin") || sender.hasPermission("bansplus.*"))) {
	    	  Messages.sendNoPermission(sender);
	        return true;
	      } 
	      config.set("Lockdown", false); 
	      // The reason is cleared to an empty string, not removed, so the key stays in config.yml.
	      config.set("LockdownReason", ""); 
	      BansPlus.instance.saveConfig();
	      String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("Prefix"));
	      Bukkit.getServer().broadcastMessage(prefix + "§eServer has been opened by §a" + sender.getName() + "§e!");
	      return true;
	    }
	    return false;
	  }
}
