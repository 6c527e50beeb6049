/*
 * Stand-in for the Bukkit server API: a command that a plug-in declares in its plugin.yml.
 */
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

	private final JavaPlugin Owner;
	private CommandExecutor Executor;

	public PluginCommand(JavaPlugin owner) {
		Owner = owner;
	}

	public void setExecutor(CommandExecutor executor) {
		Executor = executor;
	}

	/**
	 * Runs the command for the sender, as the server does when it is typed.
	 */
	public void Execute(CommandSender sender, String label, String[] args) {
		if (!Owner.isEnabled()) {
			sender.sendMessage("Cannot run /" + label + ": " + Owner.getName() + " is disabled");
		} else if (Executor != null) {
			Executor.onCommand(sender, this, label, args);
		}
	}
}
