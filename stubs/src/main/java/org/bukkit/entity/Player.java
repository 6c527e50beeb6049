/*
 * Stand-in for the Bukkit server API: a player on the stand-in server, holding the permissions
 * it joined with.
 */
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final Server PlayerServer;
	private final String Name;
	private final Set<String> Permissions;

	public Player(Server server, String name, Set<String> permissions) {
		PlayerServer = server;
		Name = name;
		Permissions = permissions;
	}

	public String getName() {
		return Name;
	}

	public boolean hasPermission(String permission) {
		return Permissions.contains(permission);
	}

	public void sendMessage(String message) {
		PlayerServer.Print("to " + Name + ": " + message);
	}

	/**
	 * The player leaves the server and is shown the reason.
	 */
	public void kickPlayer(String reason) {
		PlayerServer.Kick(this, reason);
	}

	public void setBanned(boolean banned) {
		PlayerServer.SetBanned(Name, banned);
	}
}
