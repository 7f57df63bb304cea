/*
 * Kicks an online player named in /kick <Player> <Reason...>. It joins the remaining arguments
 * into a reason and disconnects the target with the config's KickMessage. The message gets
 * %punisher%, %reason%, %prefix% and %new% filled in.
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

public final class KickCommand
implements CommandExecutor {
	private static Configuration config = BansPlus.instance.getConfig();

  public final boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (command.getName().equalsIgnoreCase("kick")) {
    	if (!(sender.hasPermission("bansplus.kick") || sender.hasPermission("bansplus.admin") || sender.hasPermission("bansplus.*"))) {
			Messages.sendNoPermission(sender);
			return true;
    	}
        // Needs the player name and at least one reason word.
        if (args.length<2) {
        	Messages.sendMessage(sender, "§cUsage: /kick <Player> <Reason>");
            return true;
        }
          Player target = Bukkit.getServer().getPlayerExact(args[0]);
          if (target == null) {
        	Messages.sendMessage(sender, "§eThe player §a" + args[0] + " §eis not online!");
            return true;
          }
          String reason = "";
          // Each word is followed by a space, so "/kick Steve spam bot" gives the reason "spam bot
          // " with a trailing space.
          for (int i = 1; i < args.length; i++) {
          	reason += args[i] + " ";
          }
          // Sent before the kick, so the sender sees success even though the kick happens
          // afterwards.
          Messages.sendMessage(sender, "§aKick successful!");
          String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("Prefix"));
          String punisher = sender.getName();
          // The template is colour-translated before the placeholders are replaced, so & codes
          // typed in the reason stay literal; %new% becomes a line break.
          target.kickPlayer(ChatColor.translateAlternateColorCodes('&', config.getString("KickMessage"))
        		  .replace("%punisher%", punisher).replace("%reason%", reason).replace("%prefix%", prefix)
        		  .replace("%new%", "\n"));
      return true; 
    	}
    return false;
  }
}
