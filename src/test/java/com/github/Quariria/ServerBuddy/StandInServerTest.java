package com.github.Quariria.ServerBuddy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a fresh folder with the built plug-in, as the README's start does.
 */
abstract class StandInServerTest {

	@TempDir
	File Folder;

	File ConfigFile() {
		return new File(Folder, "plugins/ServerBuddy/config.yml");
	}

	void WriteConfig(String text) throws Exception {
		ConfigFile().getParentFile().mkdirs();
		Files.writeString(ConfigFile().toPath(), text);
	}

	/**
	 * Starts a server, runs the lines and returns all it printed.
	 */
	String Run(String... lines) throws Exception {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		Server server = new Server(Folder, new PrintStream(output, true));
		server.Load(new File("target/classes"));
		for (String line : lines) {
			server.Run(line);
		}
		return output.toString();
	}
}
