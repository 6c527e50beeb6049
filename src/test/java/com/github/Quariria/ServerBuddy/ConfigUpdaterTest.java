/*
 * Tests that the plug-in writes config.yml on first start and upgrades an older version file while
 * keeping the values set in it.
 */
package com.github.Quariria.ServerBuddy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigUpdaterTest extends StandInServerTest {

	@Test
	void FirstStartWritesConfig() throws Exception {
		Run();
		assertTrue(Files.readString(ConfigFile().toPath()).contains("version: 0.2b"));
	}

	@Test
	void OldConfigIsUpdatedKeepingItsValues() throws Exception {
		// A 0.1b file with non-default values; the unblocked IP message confirms that check-ip:
		// false was read, not overwritten.
		WriteConfig("version: 0.1b\nad-check:\n  check: true\n  check-ip: false\n  ban-advertisers: true\n");
		String out = Run("join Bob", "chat Bob join 1.2.3.4 now");
		assertTrue(out.contains("to Bob: <Bob> join 1.2.3.4 now"));
		String text = Files.readString(ConfigFile().toPath());
		for (String line : new String[] { "version: 0.2b", "check-ip: false", "ban-advertisers: true",
				"curse-check:\n  check: true" }) {
			assertTrue(text.contains(line), line);
		}
		// A second Run after a hand edit leaves the file byte for byte the same, so a
		// current-version file is not rewritten.
		Files.writeString(ConfigFile().toPath(), text + "# edited\n");
		Run();
		assertEquals(text + "# edited\n", Files.readString(ConfigFile().toPath()));
	}
}
