/*
 * Stand-in for the Bukkit server API: a player's chat message; a cancelled one reaches no one.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent {

	private final Player Player;
	private final String Message;
	private boolean Cancelled;

	public AsyncPlayerChatEvent(Player player, String message) {
		Player = player;
		Message = message;
	}

	public Player getPlayer() {
		return Player;
	}

	public String getMessage() {
		return Message;
	}

	public boolean isCancelled() {
		return Cancelled;
	}

	public void setCancelled(boolean cancelled) {
		Cancelled = cancelled;
	}
}
