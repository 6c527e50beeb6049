package com.github.Quariria.ServerBuddy;

import java.io.File;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerBuddy extends JavaPlugin implements Listener {

	// Path to the config file
	File ConfigFile = new File(getDataFolder() + File.separator + "config.yml");
	// Set by /sb pause: chat goes through unmoderated until /sb resume
	Boolean IsPaused = false;

	/**
	 * The listener constructor registers itself with the plugin manager, so its reference is not
	 * kept.
	 */
	public void onEnable() {
		// Set listeners and intialize classes
		new ServerBuddyListeners(this);
		getCommand("sb").setExecutor(new CommandExecution(this));
		
		// Check to make sure config isn't outdated
		String ConfigPath = getDataFolder().toString();
		// The constructor does all the work, so the instance is not needed afterwards.
		new ConfigUpdater(this, ConfigPath);

		// Let know server that plugin has loaded
		getLogger().info("Enabled - Now Moderating!");
	}

	public void onDisable() {
		getLogger().info("Disabled - Done Moderating!");
	}
	

}
