/*
 * Tests for the /sb command, sent from the console or typed in chat with a leading slash, and for
 * who may run it. They check pause and resume of moderation, halt, help and unknown arguments.
 */
package com.github.Quariria.ServerBuddy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandExecutionTest extends StandInServerTest {

	@Test
	void PauseLetsChatThroughUntilResumed() throws Exception {
		// "chat Mod /sb pause" is dispatched as a command because the text starts with "/". "sb
		// resume" is a console line, and the console holds every permission.
		String out = Run("join Bob", "join Mod serverbuddy.pause", "chat Mod /sb pause", "chat Bob oh shit",
				"sb resume", "chat Bob shit again");
		assertTrue(out.contains("to Mod: [ServerBuddy] Paused"));
		assertTrue(out.contains("to Bob: <Bob> oh shit"));
		assertTrue(out.contains("[ServerBuddy] Resumed - Now Moderating!"));
		assertFalse(out.contains("<Bob> shit again"));
	}

	@Test
	void HelpListsEachArgument() throws Exception {
		String out = Run("sb help");
		for (String argument : new String[] { "pause", "resume", "halt", "help" }) {
			assertTrue(out.contains("/sb " + argument + " - "), argument);
		}
	}

	@Test
	void HaltDisablesThePlugin() throws Exception {
		String out = Run("join Bob", "sb halt", "chat Bob oh shit");
		assertTrue(out.contains("[INFO] [ServerBuddy] Disabled - Done Moderating!"));
		assertTrue(out.contains("to Bob: <Bob> oh shit"));
	}

	@Test
	void UnknownArgumentGetsImproperUse() throws Exception {
		assertTrue(Run("sb foo").contains("Improper use of /sb - valid arguments are: Pause/Resume/Halt/Help"));
	}

	@Test
	void SenderWithoutPermissionGetsNothing() throws Exception {
		// Bob lacks serverbuddy.pause, so he gets no [ServerBuddy] reply and moderation stays on:
		// his swearing is still blocked.
		String out = Run("join Bob", "chat Bob /sb pause", "chat Bob oh shit");
		assertFalse(out.contains("to Bob: [ServerBuddy]"));
		assertFalse(out.contains("<Bob> oh shit"));
	}
}
