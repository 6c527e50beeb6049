/*
 * Stand-in for the Bukkit server API: a command, handed to CommandExecutor.onCommand.
 */
package org.bukkit.command;

public class Command {
}
