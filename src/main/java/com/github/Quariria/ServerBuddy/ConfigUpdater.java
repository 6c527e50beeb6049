package com.github.Quariria.ServerBuddy;

import java.io.File;

public class ConfigUpdater {

	ServerBuddy SBplugin;
	File ConfigFile;
	private Boolean CheckSpam;
	private Boolean KickSpam;
	private Boolean CheckIP;
	private Boolean CheckURL;
	private Boolean AdCheck;
	private Boolean BanAd;
	private String ConfigVersion;

	/**
	 * The whole version check runs from the constructor, so building this object may replace
	 * config.yml.
	 */
	public ConfigUpdater(ServerBuddy plugin, String FilePath) {
		SBplugin = plugin;
		ConfigFile = new File(FilePath + File.separator + "config.yml");
		CheckVersion();
	}

	public void CheckVersion() {
		// Write the default config on a first start (an existing file is kept), then read its version
		SBplugin.saveDefaultConfig();
		try {
			this.ConfigVersion = SBplugin.getConfig().getString("version");
		}

		catch (Exception e) {
			SBplugin.saveDefaultConfig();
			// Attempt again
			try {
				this.ConfigVersion = SBplugin.getConfig().getString("version");
			}

			catch (Exception e1) {

			}
		}
		// Replace the config if its version differs from the current one
		if (!"0.2b".equals(ConfigVersion)) {

			// Get list of current options and their preferences
			GetValues();
		}

		else {
			return;
		}

	}

	/**
	 * The old settings are kept in fields; once ReplaceFile has saved the new file, UpdateValues
	 * writes them back into it.
	 */
	public void GetValues() {
		this.CheckSpam = SBplugin.getConfig().getBoolean("spam-check.check");
		this.KickSpam = SBplugin.getConfig().getBoolean("spam-check.kick-spammers");
		this.CheckIP = SBplugin.getConfig().getBoolean("ad-check.check-ip");
		this.CheckURL = SBplugin.getConfig().getBoolean("ad-check.check-url");
		this.AdCheck = SBplugin.getConfig().getBoolean("ad-check.check");
		this.BanAd = SBplugin.getConfig().getBoolean("ad-check.ban-advertisers");
		ReplaceFile();
		}

	public void ReplaceFile() {
		// saveDefaultConfig does not overwrite an existing config.yml, so the old file has to be
		// deleted first.
		Boolean SuccessfulDelete = ConfigFile.delete();
		if (SuccessfulDelete) {
			SBplugin.saveDefaultConfig();
			// getConfig still holds the old file until it is reloaded
			SBplugin.reloadConfig();
			UpdateValues();
		}
		else {
			SBplugin.getLogger().info("Could not remove previous config file, please delete current config.yml and restart server");
		}
		
	}
	
	public void UpdateValues() {
		SBplugin.getConfig().set("spam-check.check", this.CheckSpam);
		SBplugin.getConfig().set("spam-check.kick-spammers", this.KickSpam);
		SBplugin.getConfig().set("ad-check.check-ip", this.CheckIP);
		SBplugin.getConfig().set("ad-check.check-url", this.CheckURL);
		SBplugin.getConfig().set("ad-check.check", this.AdCheck);
		SBplugin.getConfig().set("ad-check.ban-advertisers", this.BanAd);
		SBplugin.saveConfig();
	}
}
