package me.valtemex.banplus.listener;

import me.valtemex.banplus.BansPlus;
import me.valtemex.banplus.punishment.BanManager;
import me.valtemex.banplus.punishment.BlacklistManager;
import me.valtemex.banplus.punishment.MuteManager;
import me.valtemex.banplus.punishment.WarnManager;

import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * Decides at login whether a player is refused for a blacklist, IP ban, ban or lockdown.
 */
public final class LoginListener implements Listener {

	//Initialize the config file
	private static Configuration config = BansPlus.instance.getConfig();
	
	//Check if the player is banned before they can log onto the server
	@EventHandler
	private static void onPlayerLogin(PlayerLoginEvent event) {
		String player = event.getPlayer().getName();
		String ip = event.getAddress().getHostAddress();

		//Create the player in each manager
		BlacklistManager.createPlayer(player);
		// Entries are created for every login before any check below reads them. The ban entry
		// also stores the address.
		BanManager.createPlayer(player, ip);
		MuteManager.createPlayer(player);
		WarnManager.createPlayer(player);
		
		//Check if the player is blacklisted
		if(BlacklistManager.isBlacklisted(player)) {
			long ms = System.currentTimeMillis();
			// End times are whole seconds, and -1 means permanent. An expired blacklist is not
			// removed, so the login is simply not refused.
			long current = ms / 1000;
			long end = BlacklistManager.getEnd(player);
			//If the player's blacklist's end time is greater than the current time or permanent then continue
			if (end > current || end == -1) {
				//Deny the player from logging in and show the player the blacklist message
				event.disallow(PlayerLoginEvent.Result.KICK_OTHER, BlacklistManager.getBlacklistMessage(player));
			}
		//Check if the player is IP banned
		} else if (BanManager.isIpBanned(player)) {
			long ms = System.currentTimeMillis();
			long current = ms / 1000;
			long end = BanManager.getEnd(player);
			//If the player's ipban's end time is greater than the current time or permanent then continue
			if (end > current || end == -1) {
				//Deny the player from logging in and show the player the IpBanMessage
				event.disallow(PlayerLoginEvent.Result.KICK_OTHER, BanManager.getIpBanMessage(player));
			}
			//If the player's ipban's end time is less than the current time then continue
			if (end < current && end != -1) {
				//Allow the player to log in and unban them
				BanManager.unbanIp(player, "CONSOLE");
			}
		//Check if the player is banned
		} else if (BanManager.isBanned(player)) {
			long ms = System.currentTimeMillis();
			long current = ms / 1000;
			long end = BanManager.getEnd(player);
			//If the player's ban's end time is greater than the current time or permanent then continue
			if (end > current || end == -1) {
				//Deny the player from logging in and show the player the BanMessage
				event.disallow(PlayerLoginEvent.Result.KICK_OTHER, BanManager.getBanMessage(player));
			}
			//If the player's ban's end time is less than the current time then continue
			if (end < current && end != -1) {
				//Allow the player to log in and unban them
				BanManager.unbanPlayer(player, "CONSOLE");
			}
		} else {
			// Players with bansplus.bypass get in during a lockdown.
			if(config.getBoolean("Lockdown") && !event.getPlayer().hasPermission("bansplus.bypass")) {
				//Get the prefix
				String prefix = ChatColor.translateAlternateColorCodes('&', config.getString("Prefix"));
				//Get the punisher and the LockdownReason
				String punisher = "Lockdown";
				String reason = ChatColor.translateAlternateColorCodes('&', config.getString("LockdownReason"));
				//Get and replace the KickMessage
				String kickMessage = config.getString("KickMessage");
				// Colour codes are translated before the placeholders are filled, so the prefix
				// and reason are translated separately above.
				String lockdownMessage = ChatColor.translateAlternateColorCodes('&', kickMessage).replace("%punisher%", punisher).replace("%reason%", reason).replace("%prefix%", prefix).replace("%new%", "\n");
				//Deny the player from logging in and show the player the KickMessage
				event.disallow(PlayerLoginEvent.Result.KICK_OTHER, lockdownMessage);
			} else {
				//Allow the player to log in
				event.allow();
			}
		}
	}
	
}
