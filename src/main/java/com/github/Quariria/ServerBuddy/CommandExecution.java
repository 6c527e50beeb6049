/*
 * Handles the /sb command by dispatching its first argument to the pause, resume, help or halt
 * action, each guarded by its own permission or the serverbuddy.* wildcard. Pause and resume flip
 * the plugin's shared IsPaused flag, which the chat listener reads to skip moderation; halt
 * disables the whole plugin.
 */
package com.github.Quariria.ServerBuddy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandExecution implements CommandExecutor {

	// Instance of ServerBuddy class
	ServerBuddy SBplugin;

	public CommandExecution(ServerBuddy plugin) {
		SBplugin = plugin;
	}

	/**
	 * Always returns true, so Bukkit never prints the command's usage text; bad arguments are
	 * answered in CommandHandler instead.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		CommandHandler(sender, cmd, label, args);
		return true;
	}

	public void CommandHandler (CommandSender sender, Command cmd, String label,
			String[] args) {
		// Get the first argument in lowercase
		String sub = args[0].toLowerCase();
		
		// The argument is lowercased first, so "Pause" and "PAUSE" both match; an /sb with no
		// arguments has no args[0] and fails there with an ArrayIndexOutOfBoundsException.
		switch (sub) {
		case ("pause"):
			if (sender.hasPermission("serverbuddy.pause") || sender.hasPermission("serverbuddy.*")) {
				PausePlugin(sender);
			}
			else {
				// A sender without permission gets no reply at all.
				return;
			}
			break;
		case ("resume"):
			if (sender.hasPermission("serverbuddy.resume") || sender.hasPermission("serverbuddy.*")) {
				ResumePlugin(sender);
			}
			else {
				return;
			}
			break;
		case ("help"):
			if (sender.hasPermission("serverbuddy.help") || sender.hasPermission("serverbuddy.*")) {
				DisplayHelp(sender);
			}
			else {
				return;
			}
			break;
		case ("halt"):
			if (sender.hasPermission("serverbuddy.halt") || sender.hasPermission("serverbuddy.*")) {
				HaltPlugin(sender);
			}
			else {
				return;
			}
			break;
		default:
			sender.sendMessage("Improper use of /sb - valid arguments are: Pause/Resume/Halt/Help");
			break;
			}
	}
	
	public void ResumePlugin(CommandSender sender) {
		SBplugin.IsPaused = false;
		sender.sendMessage("[ServerBuddy] Resumed - Now Moderating!");
	}
	
	public void PausePlugin(CommandSender sender) {
		// The chat listener checks this flag before calling AntiAd, so while it is true no message
		// is screened.
		SBplugin.IsPaused = true;
		sender.sendMessage("[ServerBuddy] Paused - Chat is not moderated until /sb resume");
	}
	
	public void DisplayHelp(CommandSender sender) {
		sender.sendMessage("/sb pause - Stop moderating chat until resumed");
		sender.sendMessage("/sb resume - Moderate chat again");
		sender.sendMessage("/sb halt - Disable ServerBuddy until the server restarts");
		sender.sendMessage("/sb help - Show this help");
	}
	
	public void HaltPlugin(CommandSender sender) {
		sender.sendMessage("[ServerBuddy] Halting - Done Moderating!");
		// disablePlugin runs onDisable and unregisters this plugin's listeners, ending all
		// moderation.
		SBplugin.getServer().getPluginManager().disablePlugin(SBplugin);
	}

}
