/*
 * Stand-in for the Bukkit server API: the base class of a plug-in. The stand-in server creates
 * it from plugin.yml; its config.yml lives in plugins/<name>, with the plug-in's own config.yml
 * as defaults for keys the file lacks.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	// What the server is loading, read by the constructor of the plug-in it creates
	private static Server LoadingServer;
	private static Map<String, Object> LoadingDescription;

	private final Server PluginServer;
	private final String Name;
	private final File DataFolder;
	private final File ConfigFile;
	private final Logger PluginLogger = Logger.getAnonymousLogger();
	private final Map<String, PluginCommand> Commands = new HashMap<>();
	private FileConfiguration Config;
	private boolean Enabled;

	@SuppressWarnings("unchecked")
	protected JavaPlugin() {
		PluginServer = LoadingServer;
		Name = (String) LoadingDescription.get("name");
		DataFolder = new File(PluginServer.Folder(), "plugins" + File.separator + Name);
		ConfigFile = new File(DataFolder, "config.yml");
		PluginLogger.setUseParentHandlers(false);
		PluginLogger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				PluginServer.Print("[" + record.getLevel() + "] [" + Name + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		Map<String, Object> commands = (Map<String, Object>) LoadingDescription.get("commands");
		if (commands != null) {
			for (String command : commands.keySet()) {
				Commands.put(command, new PluginCommand(this));
			}
		}
	}

	/**
	 * Creates the plug-in named by plugin.yml in a jar or a folder of classes.
	 */
	public static JavaPlugin Load(Server server, File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() },
				JavaPlugin.class.getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			LoadingDescription = new Yaml().load(in);
		}
		LoadingServer = server;
		return (JavaPlugin) loader.loadClass((String) LoadingDescription.get("main"))
				.getDeclaredConstructor().newInstance();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean isEnabled() {
		return Enabled;
	}

	public void setEnabled(boolean enabled) {
		if (Enabled != enabled) {
			Enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public String getName() {
		return Name;
	}

	public File getDataFolder() {
		return DataFolder;
	}

	public Logger getLogger() {
		return PluginLogger;
	}

	public Server getServer() {
		return PluginServer;
	}

	public PluginCommand getCommand(String name) {
		return Commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (Config == null) {
			reloadConfig();
		}
		return Config;
	}

	public void reloadConfig() {
		try {
			Config = FileConfiguration.Load(ConfigFile.exists() ? new FileInputStream(ConfigFile) : null);
			Config.SetDefaults(FileConfiguration.Load(getClass().getClassLoader().getResourceAsStream("config.yml")));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().Save(ConfigFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Copies the plug-in's own config.yml into the data folder; an existing file is kept.
	 */
	public void saveDefaultConfig() {
		if (ConfigFile.exists()) {
			return;
		}
		DataFolder.mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, ConfigFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
