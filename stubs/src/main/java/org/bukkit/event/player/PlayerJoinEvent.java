/*
 * Stand-in for the Bukkit server API: fired when a player joins.
 */
package org.bukkit.event.player;

public class PlayerJoinEvent {
}
