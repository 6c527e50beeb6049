package com.github.Quariria.ServerBuddy;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class ServerBuddyListeners implements Listener {
	/**
	 * One AntiSpam instance serves every chat message, so its fields are shared between calls.
	 */
	AntiSpam ASpam = new AntiSpam();
	ServerBuddy SBplugin;

	/**
	 * Registering here means callers need not keep a reference to this object.
	 */
	public ServerBuddyListeners(ServerBuddy plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		SBplugin = plugin;
	}

	@EventHandler
	public void PlayerJoinListener(PlayerJoinEvent event) {
		
	}

	@EventHandler
	public void onAsyncPlayerChatEvent(AsyncPlayerChatEvent event) {
		/*
		 * Push the chat event into string variable "message" so we can parse for
		 * IP
		 */
		String message = event.getMessage();
		// Get name of person who sent the message
		String messageSender = event.getPlayer().getName();
		// Get the player who sent the message
		Player player = event.getPlayer();
		// While paused every message goes through
		if (SBplugin.IsPaused) {
			return;
		}
		// AntiAd sets AntiSpam's plugin field on each call, before the curse check reads it.
		ASpam.AntiAd(message, messageSender, player, SBplugin, event);
	}

}
