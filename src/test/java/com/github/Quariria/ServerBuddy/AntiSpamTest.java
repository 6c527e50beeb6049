package com.github.Quariria.ServerBuddy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AntiSpamTest extends StandInServerTest {

	@Test
	void EnablingLogs() throws Exception {
		// Run with no lines still loads and enables the plug-in, so the enable message is logged
		// through the plug-in's logger.
		assertTrue(Run().contains("[INFO] [ServerBuddy] Enabled - Now Moderating!"));
	}

	@Test
	void IPAddressKicksAndWarnsStaff() throws Exception {
		// Only Staff joins with serverbuddy.warn.spam, so the "to Staff:" line shows that the
		// staff warning goes to holders of that permission.
		String out = Run("join Bob", "join Staff serverbuddy.warn.spam", "chat Bob join 1.2.3.4 now");
		assertFalse(out.contains("<Bob>"));
		assertTrue(out.contains("Bob was kicked: Advertising Is Not Allowed On This Server, You Have Been Warned"));
		assertTrue(out.contains("to Staff: [ServerBuddy] Bob Has been kicked for saying'join 1.2.3.4 now'"));
		assertTrue(out.contains("[WARNING] [ServerBuddy] ServerBuddy has kicked Bob for saying: 'join 1.2.3.4 now'"));
	}

	@Test
	void IPAddressBansWhenSet() throws Exception {
		WriteConfig("version: 0.2b\nad-check:\n  ban-advertisers: true\n");
		// The second "join Bob" is refused with "is banned from this server", which proves that
		// ban-advertisers: true banned Bob as well as kicking him.
		String out = Run("join Bob", "chat Bob join 1.2.3.4 now", "join Bob");
		assertTrue(out.contains("Bob was kicked: Advertising Is Not Allowed On This Server, You Have Been Banned"));
		assertTrue(out.contains("Bob is banned from this server"));
	}

	@Test
	void URLKicksUnlessBypassed() throws Exception {
		String out = Run("join Bob", "join Vip serverbuddy.bypass.spam", "chat Vip see http://example.com/shop",
				"chat Bob see http://example.com/shop");
		// Vip holds serverbuddy.bypass.spam, so the same URL passes and reaches Bob, while Bob's
		// identical message is cancelled and he is kicked.
		assertTrue(out.contains("to Bob: <Vip> see http://example.com/shop"));
		assertFalse(out.contains("<Bob>"));
		assertTrue(out.contains("Bob was kicked: Advertising Is Not Allowed On This Server, You Have Been Warned"));
	}

	@Test
	void KickBypassCancelsWithoutKicking() throws Exception {
		// With serverbuddy.bypass.kick, the message is still cancelled and reported, but no "was
		// kicked" line appears.
		String out = Run("join Bob serverbuddy.bypass.kick", "chat Bob join 1.2.3.4 now");
		assertTrue(out.contains("ServerBuddy has kicked Bob"));
		assertFalse(out.contains("<Bob>"));
		assertFalse(out.contains("Bob was kicked"));
	}

	@Test
	void IPAddressWithIPCheckOffIsStillCheckedForSwearing() throws Exception {
		WriteConfig("version: 0.2b\nad-check:\n  check-ip: false\n");
		// check-ip: false lets the IP through the advertising check, yet the swear filter still
		// cancels the message and warns Bob.
		String out = Run("join Bob", "chat Bob at 1.2.3.4 oh shit");
		assertTrue(out.contains("to Bob: Swearing is not permitted on this server."));
		assertFalse(out.contains("Bob was kicked"));
	}

	@Test
	void SwearingIsStoppedAndPlainChatReachesEveryone() throws Exception {
		String out = Run("join Bob", "join Amy", "chat Bob hello everyone", "chat Bob oh shit",
				"chat Bob pass the class", "chat Bob you ass");
		assertTrue(out.contains("to Amy: <Bob> hello everyone"));
		assertTrue(out.contains("to Bob: <Bob> hello everyone"));
		assertTrue(out.contains("to Bob: Swearing is not permitted on this server."));
		assertFalse(out.contains("<Bob> oh shit"));
		assertTrue(out.contains("to Amy: <Bob> pass the class"));
		assertFalse(out.contains("<Bob> you ass"));
	}
}
