/*
 * Stand-in for the Bukkit server API: registers listeners and hands each fired event to the
 * @EventHandler methods that take it.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private record Handler(JavaPlugin Owner, Listener Listener, Method Method) {
	}

	private final Server Server;
	private final List<Handler> Handlers = new ArrayList<>();

	public PluginManager(Server server) {
		Server = server;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				Handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.setEnabled(false);
		Handlers.removeIf(handler -> handler.Owner() == plugin);
	}

	/**
	 * A handler that throws is reported and the others still run, as on the host.
	 */
	public void callEvent(Object event) {
		for (Handler handler : List.copyOf(Handlers)) {
			if (handler.Method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.Method().invoke(handler.Listener(), event);
				} catch (ReflectiveOperationException e) {
					Server.Report("Could not pass " + event.getClass().getSimpleName() + " to "
							+ handler.Owner().getName(), e instanceof InvocationTargetException ? e.getCause() : e);
				}
			}
		}
	}
}
