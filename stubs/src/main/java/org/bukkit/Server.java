/*
 * Stand-in for the Bukkit server: a console program that loads the plug-in jar named on its
 * command line, enables it and reads lines from standard input (see the README).
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

	private final File Folder;
	private final PrintStream Out;
	private final PluginManager Manager = new PluginManager(this);
	private final BukkitScheduler Scheduler = new BukkitScheduler();
	private final Thread MainThread = Thread.currentThread();
	private final Map<String, Player> Players = new LinkedHashMap<>();
	private final Set<String> Banned = new HashSet<>();
	// The console holds every permission
	private final CommandSender Console = new CommandSender() {
		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			Print(message);
		}
	};
	private JavaPlugin Plugin;

	public Server(File folder, PrintStream out) {
		Folder = folder;
		Out = out;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		server.Load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
		} while (server.Run(line == null ? "stop" : line));
	}

	/**
	 * Loads the plug-in from a jar or a folder of classes, by its plugin.yml, and enables it.
	 */
	public void Load(File jar) throws Exception {
		Plugin = JavaPlugin.Load(this, jar);
		Plugin.setEnabled(true);
	}

	/**
	 * Runs one console line; returns false once the server has stopped.
	 */
	public boolean Run(String line) {
		String[] words = line.trim().split("\\s+", 3);
		switch (words[0]) {
		case "":
			break;
		case "stop":
			Manager.disablePlugin(Plugin);
			return false;
		case "join":
			Join(words[1], words.length > 2 ? words[2].split("\\s+") : new String[0]);
			break;
		case "chat":
			Chat(words[1], words.length > 2 ? words[2] : "");
			break;
		default:
			Dispatch(Console, line.trim());
		}
		// Scheduled tasks run only here, after each console line, whereas Bukkit runs them on a
		// later server tick.
		Scheduler.RunTasks();
		return true;
	}

	private void Join(String name, String[] permissions) {
		if (Banned.contains(name)) {
			Print(name + " is banned from this server");
			return;
		}
		Player player = new Player(this, name, Set.copyOf(Arrays.asList(permissions)));
		Players.put(name, player);
		Print(name + " joined the server");
		Manager.callEvent(new PlayerJoinEvent());
	}

	private void Chat(String name, String text) {
		Player player = Players.get(name);
		if (player == null) {
			Print(name + " is not online");
		} else if (text.startsWith("/")) {
			Dispatch(player, text.substring(1));
		} else {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			// As on the host, chat events come on a thread of their own
			CompletableFuture.runAsync(() -> Manager.callEvent(event)).join();
			if (!event.isCancelled()) {
				for (Player p : getOnlinePlayers()) {
					// Every online player gets the original text in a fixed "<name> text" form
					// here, while Bukkit builds the line from the event's format and message and
					// sends it only to the event's recipients.
					p.sendMessage("<" + name + "> " + text);
				}
			}
		}
	}

	private void Dispatch(CommandSender sender, String text) {
		String[] words = text.split("\\s+");
		PluginCommand command = Plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		try {
			command.Execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			Report("Error running /" + text, e);
		}
	}

	public PluginManager getPluginManager() {
		return Manager;
	}

	public BukkitScheduler getScheduler() {
		return Scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return List.copyOf(Players.values());
	}

	public File Folder() {
		return Folder;
	}

	public void Print(String line) {
		Out.println(line);
	}

	public void Report(String what, Throwable cause) {
		Print(what + ": " + cause);
	}

	public void Kick(Player player, String reason) {
		if (Thread.currentThread() != MainThread) {
			throw new IllegalStateException("A player can only be kicked on the main thread");
		}
		if (Players.remove(player.getName(), player)) {
			Print(player.getName() + " was kicked: " + reason);
		}
	}

	public void SetBanned(String name, boolean banned) {
		if (banned ? Banned.add(name) : Banned.remove(name)) {
			Print(name + (banned ? " was banned" : " was pardoned"));
		}
	}
}
