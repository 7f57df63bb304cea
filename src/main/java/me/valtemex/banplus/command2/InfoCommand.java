/*
 * Shows details of an online player named by /info <Player>. It reads the player's address, UUID,
 * name, display name and ping. It then sends each string in the config's InfoMessage list after
 * replacing %player%, %display%, %uuid%, %ip% and %ping% and translating & colour codes.
 */
package me.valtemex.banplus.command2;

import java.util.List;

import me.valtemex.banplus.BansPlus;
import me.valtemex.banplus.punishment.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.Configuration;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public final class InfoCommand
implements CommandExecutor {
	/**
	 * Captured once when the class initialises, which needs BansPlus.instance already set; a
	 * /bansplus reload loads into this same object, so later values are seen.
	 */
	private static Configuration config = BansPlus.instance.getConfig();

  public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (command.getName().equalsIgnoreCase("info")) {
    	if (!(sender.hasPermission("bansplus.info") || sender.hasPermission("bansplus.admin") || sender.hasPermission("bansplus.*"))) {
			Messages.sendNoPermission(sender);
			return true;
    	}
    	// Only exactly one argument reaches the lookup; any other count sends the usage line and
    	// returns true.
    	if (args.length!=1) {
    		Messages.sendMessage(sender, "§cUsage: /info <Player>");
        } else {
          Player target = Bukkit.getServer().getPlayerExact(args[0]);
          if (target == null) {
        	Messages.sendMessage(sender, "§eThe player §a" + args[0] + " §eis not online!");
            return true;
          }
          
          // The textual address, with no reverse DNS lookup.
          String ip = target.getAddress().getAddress().getHostAddress();
          String uuid = target.getUniqueId().toString();
          String name = target.getName();
          String display = target.getDisplayName();
          // The cast reaches server internals of the v1_11_R1 CraftBukkit package, so this class
          // only works on a server providing that package.
          int ping = ((CraftPlayer)target).getHandle().ping;
          String pingString = Integer.toString(ping);
          // getStringList gives an empty list when InfoMessage is missing, in which case nothing
          // is sent after the permission and online checks.
          List<String> lines = config.getStringList("InfoMessage");
          for(String message : lines) {
          // Placeholders are filled before colour translation, so an & in a display name is also
          // turned into a colour code.
          String s = ChatColor.translateAlternateColorCodes('&', message
        		  .replace("%player%", name)
        		  .replace("%display%", display)
        		  .replace("%uuid%", uuid)
        		  .replace("%ip%", ip)
        		  .replace("%ping%", pingString));
          sender.sendMessage(s);
          }
        }
      return true; 
    	}
    return false;
  }
}
