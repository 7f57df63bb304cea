package me.valtemex.banplus.listener;

import me.valtemex.banplus.BansPlus;
import me.valtemex.banplus.punishment.MuteManager;

import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Blocks chat from muted players and lifts mutes whose end time has passed.
 */
public final class MuteChatListener implements Listener {
	
	//Initialize the config file
	private static Configuration config = BansPlus.instance.getConfig();
	
	//Check if the player is muted and stop them from talking
	@EventHandler
	private static void onPlayerChat(AsyncPlayerChatEvent event) {
		String player = event.getPlayer().getName();
		if(MuteManager.isMuted(player)) {
			long ms = System.currentTimeMillis();
			// Mute end times are whole seconds, and -1 marks a permanent mute.
			long current = ms / 1000;
			long end = MuteManager.getMuteEnd(player);
			// An expired mute is removed on the player's next chat message, and that message goes
			// through.
			if (end < current && end != -1) {
				MuteManager.unmute(player, "CONSOLE");
				event.setCancelled(false);
			} else if (!event.getMessage().startsWith("/")) {
				// Text starting with "/" is left uncancelled. Anything else is blocked and
				// answered with the mute message.
				event.setCancelled(true);
				//Get the prefix
				String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("Prefix"));
				//Replace and get the MuteMessage message
				String message = ChatColor.translateAlternateColorCodes('&', config.getString("MuteMessage").replace("%prefix%", prefix).replace("%punisher%", MuteManager.getMuteBy(player)).replace("%remainingtime%", MuteManager.getMuteDuration(player)).replace("%reason%", MuteManager.getMuteReason(player)).replace("%new%", "\n"));
				//Send the player the MuteMessage
				event.getPlayer().sendMessage(message);
			}
		}
	}
	
}
