/*
 * Runs as the plugin's main class. On enable it points four File fields at YAML files in the data
 * folder, copies the bundled default for any file that is missing, and loads each file into its
 * public YamlConfiguration. It then registers two listeners and every command executor, and writes
 * config.yml with its defaults filled in. Other classes reach the loaded data through the static
 * instance and the getters, and the save methods write memory back to disk. Order matters:
 * instance and the File fields must be set before anything else runs, because saving, loading and
 * three executors' static initializers depend on them.
 */
package me.valtemex.banplus;

import java.io.File;
import java.io.IOException;

import me.valtemex.banplus.command2.BansPlusCommand;
import me.valtemex.banplus.command2.CheckCommand;
import me.valtemex.banplus.command2.InfoCommand;
import me.valtemex.banplus.command2.KickCommand;
import me.valtemex.banplus.command2.LockdownCommand;
import me.valtemex.banplus.command.BanCommand;
import me.valtemex.banplus.command.BanIpCommand;
import me.valtemex.banplus.command.BanListCommand;
import me.valtemex.banplus.command.TempBanCommand;
import me.valtemex.banplus.command.TempBanIpCommand;
import me.valtemex.banplus.command.UnbanCommand;
import me.valtemex.banplus.command.UnbanIpCommand;
import me.valtemex.banplus.blacklist.BlacklistCommand;
import me.valtemex.banplus.blacklist.BlacklistedCommand;
import me.valtemex.banplus.blacklist.UnblacklistCommand;
import me.valtemex.banplus.mute.MuteCommand;
import me.valtemex.banplus.mute.MuteListCommand;
import me.valtemex.banplus.mute.TempMuteCommand;
import me.valtemex.banplus.mute.UnmuteCommand;
import me.valtemex.banplus.warn.ResetWarnsCommand;
import me.valtemex.banplus.warn.UnwarnCommand;
import me.valtemex.banplus.warn.WarnCommand;
import me.valtemex.banplus.warn.WarningsCommand;
import me.valtemex.banplus.listener.LoginListener;
import me.valtemex.banplus.listener.MuteChatListener;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class BansPlus extends JavaPlugin {
	
	/**
	 * Assigned at the start of onEnable and null before it; static so executors and listeners can
	 * reach the plugin and its configurations without a reference being passed in.
	 */
	public static BansPlus instance;
    
    private File blacklistFile = null;
    /**
     * Created empty at construction so loadConfigs fills an existing object; the public field and
     * its getter return the same object.
     */
    public YamlConfiguration blacklistConfig = new YamlConfiguration();
    
    private File bansFile = null;
    public YamlConfiguration bansConfig = new YamlConfiguration();
    
    private File mutesFile = null;
    public YamlConfiguration mutesConfig = new YamlConfiguration();

    private File warnsFile = null;
    public YamlConfiguration warnsConfig = new YamlConfiguration();
    	
	public void onEnable() {
		// Must come first: InfoCommand, KickCommand and LockdownCommand read
		// BansPlus.instance.getConfig() in static initializers that run when registerCommands
		// constructs them.
		instance = this;
		blacklistFile = new File(getDataFolder(), "blacklist.yml");
		bansFile = new File(getDataFolder(), "bans.yml");
		mutesFile = new File(getDataFolder(), "mutes.yml");
		warnsFile = new File(getDataFolder(), "warns.yml");
	    
		// Defaults are copied before loading so each load finds a file; a file still missing only
		// produces a printed stack trace and an empty configuration.
		this.saveDefaultFiles();
		this.loadConfigs();

		//Register events
		Bukkit.getServer().getPluginManager().registerEvents(new LoginListener(), this);
		Bukkit.getServer().getPluginManager().registerEvents(new MuteChatListener(), this);
		
		// Each command name must be declared in plugin.yml, since getCommand returns null for an
		// unknown name and setExecutor would then throw, stopping the registrations after it.
		this.registerCommands();
		
		// copyDefaults(true) makes saveConfig write keys from the bundled config.yml that the file
		// on disk lacks, while values already on disk are kept.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
	}
	
	private void registerCommands() {
		//Ban Manager
		this.getCommand("ban").setExecutor(new BanCommand());
		this.getCommand("banip").setExecutor(new BanIpCommand());
		this.getCommand("banlist").setExecutor(new BanListCommand());
		this.getCommand("tempban").setExecutor(new TempBanCommand());
		this.getCommand("tempbanip").setExecutor(new TempBanIpCommand());
		this.getCommand("unban").setExecutor(new UnbanCommand());
		this.getCommand("unbanip").setExecutor(new UnbanIpCommand());
		
		//Blacklist Manager
		this.getCommand("blacklist").setExecutor(new BlacklistCommand());
		this.getCommand("blacklisted").setExecutor(new BlacklistedCommand());
		this.getCommand("unblacklist").setExecutor(new UnblacklistCommand());
		
		//Mute Manager
		this.getCommand("mute").setExecutor(new MuteCommand());
		this.getCommand("mutelist").setExecutor(new MuteListCommand());
		this.getCommand("tempmute").setExecutor(new TempMuteCommand());
		this.getCommand("unmute").setExecutor(new UnmuteCommand());
		
		//Warn Manager
		this.getCommand("unwarn").setExecutor(new UnwarnCommand());
		this.getCommand("warn").setExecutor(new WarnCommand());
		this.getCommand("warnings").setExecutor(new WarningsCommand());
		this.getCommand("resetwarns").setExecutor(new ResetWarnsCommand());
		
		//Extra
		this.getCommand("check").setExecutor(new CheckCommand());
		this.getCommand("bansplus").setExecutor(new BansPlusCommand());
		this.getCommand("info").setExecutor(new InfoCommand());
		this.getCommand("kick").setExecutor(new KickCommand());
		// close and open get separate LockdownCommand objects, so each keeps its own message
		// field; the executor branches on the command name.
		this.getCommand("close").setExecutor(new LockdownCommand());
		this.getCommand("open").setExecutor(new LockdownCommand());
		
	}
	
	/**
	 * saveResource with false never overwrites, and it is only reached for files that do not
	 * exist, so edited files on disk are left alone.
	 */
	private void saveDefaultFiles() {
		if (!blacklistFile.exists()) {
			saveResource("blacklist.yml", false);
		}
		if (!bansFile.exists()) {
			saveResource("bans.yml", false);
		}
		if (!mutesFile.exists()) {
			saveResource("mutes.yml", false);
		}
		if (!warnsFile.exists()) {
			saveResource("warns.yml", false);
		}
	
	}

	
	/**
	 * Each load has its own try block, so a file that fails to load stays empty in memory while
	 * the others still load.
	 */
	private void loadConfigs() {
		try {
			blacklistConfig.load(blacklistFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		try {
			bansConfig.load(bansFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		try {
			mutesConfig.load(mutesFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		try {
			warnsConfig.load(warnsFile);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Returns the same object as the public field, so changes made through either one are written
	 * by saveBlacklistConfig.
	 */
	public final YamlConfiguration getBlacklistConfig() {
		return blacklistConfig;
	}
	
	/**
	 * Writes the whole in-memory configuration to the file; an IOException is only printed, and
	 * the caller is not told the save failed.
	 */
	public final void saveBlacklistConfig() {
	    try {
	    	blacklistConfig.save(blacklistFile);
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	  }
	
	public final YamlConfiguration getBansConfig() {
		return bansConfig;
	}
	
	public final void saveBansConfig() {
	    try {
	    	bansConfig.save(bansFile);
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	  }
	
	public final YamlConfiguration getMutesConfig() {
		return mutesConfig;
	}
	
	public final void saveMutesConfig() {
	    try {
	    	mutesConfig.save(mutesFile);
	    } catch (IOException e) {
			e.printStackTrace();
	    }
	  }
	
	public final YamlConfiguration getWarnsConfig() {
		return warnsConfig;
	}
	
	public final void saveWarnsConfig() {
	    try {
	    	warnsConfig.save(warnsFile);
	    } catch (IOException e) {
			e.printStackTrace();
	    }
	  }

	/**
	 * Memory is written over each file, so any change made to these files by hand while the server
	 * runs is replaced here.
	 */
	public void onDisable() {
		this.saveBansConfig();
		this.saveBlacklistConfig();
		this.saveMutesConfig();
		this.saveWarnsConfig();
		this.saveConfig();
	}
	
}
