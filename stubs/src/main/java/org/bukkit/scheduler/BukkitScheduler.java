/*
 * Stand-in for the Bukkit server API: runs plug-in tasks on the stand-in server's main thread,
 * once the console line that scheduled them is done.
 */
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private final Queue<Runnable> Tasks = new ConcurrentLinkedQueue<>();

	public void runTask(JavaPlugin plugin, Runnable task) {
		Tasks.add(task);
	}

	/**
	 * Runs the waiting tasks; the server calls this on its main thread.
	 */
	public void RunTasks() {
		for (Runnable task; (task = Tasks.poll()) != null;) {
			task.run();
		}
	}
}
