/*
 * Screens each chat message for advertising and then for swearing, cancelling offending messages
 * and punishing advertisers. AntiAd is the entry point: it stores the plugin in SBplugin, tests
 * the IP pattern and then the URL pattern according to the ad-check settings, and hands the
 * message to CheckLanguage only when no advertisement was found. CheckLanguage tries three swear
 * patterns in turn and only cancels and reports; it reads the config through SBplugin, so AntiAd
 * must have run first. BanPlayer and KickPlayer re-check bypass permissions and push the actual
 * removal onto the server's main thread.
 */
package com.github.Quariria.ServerBuddy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AntiSpam {
	/*
	 * The following regex's are used to detect advertising and swearing
	 */
	static String IPRegex = "^.*(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?).*$";
	/**
	 * Needs an explicit http, https, ftp or file scheme followed by "://", so a bare domain name
	 * with no scheme passes this check.
	 */
	static String URLRegex = "^.*(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|].*$";
	/**
	 * A run of each letter counts as one letter and the c may be absent, so spellings with doubled
	 * letters or a dropped c still match; the k is required.
	 */
	static String AntiSwearRegex0 = "^.*[Ff]+[Uu]+[Cc]*[Kk]+.*$";
	/**
	 * Because .* already takes any surrounding text, the optional spaces do not limit the match:
	 * the letters are found inside longer words too.
	 */
	static String AntiSwearRegex1 = "^.* ?[Ss]+[Hh]+[Ii]+[Tt]+ ?.*$";
	/**
	 * The word boundaries keep these letters from matching inside longer words such as "class".
	 */
	static String AntiSwearRegex2 = "^.*\\b[Aa][Ss]{2}\\b.*$";
	static Boolean IsPlayerAdvertising;
	// Instance of ServerBuddy class
	ServerBuddy SBplugin;

	/*
	 * Function called upon chatevent
	 */
	public void AntiAd(String message, String messageSender, Player player,
			ServerBuddy plugin, AsyncPlayerChatEvent event) {
		// Chat events come on separate threads, so each call keeps its own pattern and matcher
		Pattern pattern;
		Matcher matcher;

		// Check For IP
		Boolean IsAdvertisingDisallowed = plugin.getConfig().getBoolean(
				"ad-check.check");
		// Set before any branch so that CheckLanguage, which reads the config through this field,
		// has it even when ad checking is off.
		SBplugin = plugin;
		if (IsAdvertisingDisallowed) {
			pattern = Pattern.compile(IPRegex);
			matcher = pattern.matcher(message);
			// find on a pattern wrapped in ^.* and .*$ succeeds when the address occurs anywhere
			// in a single-line message.
			Boolean DoesIPRegexMatch = matcher.find();
			// Get checking options from file
			Boolean CheckIPAdress = SBplugin.getConfig().getBoolean(
					"ad-check.check-ip");
			Boolean CheckURL = SBplugin.getConfig().getBoolean(
					"ad-check.check-url");
			// One setting chooses between ban and kick for both IP and URL hits.
			Boolean IsBanTrue = SBplugin.getConfig().getBoolean(
					"ad-check.ban-advertisers");

			// If an IP is posted and IPs are checked
			if (DoesIPRegexMatch && CheckIPAdress) {

				if (CheckIPAdress) {

					if (IsBanTrue) {

						// Bypass holders return here without the message being cancelled, and they
						// skip the swear check as well, since CheckLanguage is only called when no
						// advertisement matched.
						if (player.hasPermission("serverbuddy.*")
								|| player
										.hasPermission("serverbuddy.bypass.*")
								|| player
										.hasPermission("serverbuddy.bypass.spam")) {
							return;
						}

						else {
							String reason = "Advertising Is Not Allowed On This Server, You Have Been Banned";
							// Cancelled first so the message never reaches chat, even when
							// BanPlayer's wider bypass list later skips the ban.
							event.setCancelled(true);
							SBplugin.getLogger().warning(
									"ServerBuddy has banned " + messageSender
											+ " for saying: " + "'" + message
											+ "'");

							// Notify online players with the warn permission
							for (Player p : SBplugin.getServer()
									.getOnlinePlayers()) {

								if (p.hasPermission("serverbuddy.warn.spam")
										|| p.hasPermission("serverbuddy.warn.*")
										|| p.hasPermission("serverbuddy.*")) {
									p.sendMessage("[ServerBuddy] "
											+ messageSender
											+ " Has been banned for saying"
											+ "'" + message + "'");
								}
							}
							// Run the ban method
							BanPlayer(player, reason);
						}
					}

					else {

						if (player.hasPermission("serverbuddy.*")
								|| player
										.hasPermission("serverbuddy.bypass.*")
								|| player
										.hasPermission("serverbuddy.bypass.spam")) {
							return;
						} else {
							// Same steps as the ban branch, ending in a kick, so the player can
							// join again.
							String reason = "Advertising Is Not Allowed On This Server, You Have Been Warned";
							event.setCancelled(true);
							SBplugin.getLogger().warning(
									"ServerBuddy has kicked " + messageSender
											+ " for saying: " + "'" + message
											+ "'");

							// Notify online players with the warn permission
							for (Player p : SBplugin.getServer()
									.getOnlinePlayers()) {

								if (p.hasPermission("serverbuddy.warn.spam")
										|| p.hasPermission("serverbuddy.warn.*")
										|| p.hasPermission("serverbuddy.*")) {
									p.sendMessage("[ServerBuddy] "
											+ messageSender
											+ " Has been kicked for saying"
											+ "'" + message + "'");
								}
							}
							// Run the kick method
							KickPlayer(player, reason);
						}

					}

				}

			}
			// Otherwise check and see if they posted a link
			else {

				// Reached both when no IP was found and when IP checking is off, so a message
				// containing an IP can still be caught here if it also holds a URL.
				if (CheckURL) {
					// Check for URL
					pattern = Pattern.compile(URLRegex);
					matcher = pattern.matcher(message);
					Boolean DoesURLRegexMatch = matcher.find();

					// Repeats the ban and kick handling of the IP branch with the same bypass and
					// notification rules.
					if (DoesURLRegexMatch) {
						// Check whether or not they should be banned
						IsBanTrue = SBplugin.getConfig().getBoolean(
								"ad-check.ban-advertisers");

						if (IsBanTrue) {

							if (player.hasPermission("serverbuddy.*")
									|| player
											.hasPermission("serverbuddy.bypass.*")
									|| player
											.hasPermission("serverbuddy.bypass.spam")) {
								return;
							}

							else {
								String reason = "Advertising Is Not Allowed On This Server, You Have Been Banned";
								event.setCancelled(true);
								SBplugin.getLogger().warning(
										"ServerBuddy has banned "
												+ messageSender
												+ " for saying: " + "'"
												+ message + "'");

								// Notify online players with the warn permission
								for (Player p : SBplugin.getServer()
										.getOnlinePlayers()) {

									if (p.hasPermission("serverbuddy.warn.spam")
											|| p.hasPermission("serverbuddy.warn.*")
											|| p.hasPermission("serverbuddy.*")) {
										p.sendMessage("[ServerBuddy] "
												+ messageSender
												+ " Has been banned for saying"
												+ "'" + message + "'");
									}
								}
								// Run the ban method
								BanPlayer(player, reason);
							}
						}

						else {

							if (player.hasPermission("serverbuddy.*")
									|| player
											.hasPermission("serverbuddy.bypass.*")
									|| player
											.hasPermission("serverbuddy.bypass.spam")) {
								return;
							} else {
								String reason = "Advertising Is Not Allowed On This Server, You Have Been Warned";
								event.setCancelled(true);
								SBplugin.getLogger().warning(
										"ServerBuddy has kicked "
												+ messageSender
												+ " for saying: " + "'"
												+ message + "'");

								// Notify online players with the warn permission
								for (Player p : SBplugin.getServer()
										.getOnlinePlayers()) {

									if (p.hasPermission("serverbuddy.warn.spam")
											|| p.hasPermission("serverbuddy.warn.*")
											|| p.hasPermission("serverbuddy.*")) {
										p.sendMessage("[ServerBuddy] "
												+ messageSender
												+ " Has been kicked for saying"
												+ "'" + message + "'");
									}
								}
								// Run the kick method
								KickPlayer(player, reason);
							}

						}

					} else {
						// No link found, so the message goes on to the swear check.
						CheckLanguage(message, messageSender, player, plugin,
								event);
					}
				} else {
					CheckLanguage(message, messageSender, player, plugin, event);
				}

			}
		} else {
			// With ad-check.check off, only the swear check runs.
			CheckLanguage(message, messageSender, player, plugin, event);
		}
	}

	/**
	 * Reads its settings through SBplugin, which AntiAd sets, so calling it on an AntiSpam that
	 * has not yet run AntiAd would find that field empty. Nothing happens when curse-check.check
	 * is false.
	 */
	public void CheckLanguage(String message, String messageSender,
			Player player, ServerBuddy plugin, AsyncPlayerChatEvent event) {
		// Variable contains whether or not we should check for curse
		Boolean CheckForCurse = SBplugin.getConfig()
				.getBoolean("curse-check.check");
		Boolean DoesRegexMatch = false;
		Pattern pattern;
		Matcher matcher;

		if (CheckForCurse) {

			pattern = Pattern.compile(AntiSwearRegex0);
			matcher = pattern.matcher(message);
			// The first pattern is tested before the bypass check, but a bypass holder returns
			// before its result is used, so none of the three patterns affects them.
			DoesRegexMatch = matcher.find();
			// If permitted to swear
			if (player.hasPermission("serverbuddy.*")
					|| player.hasPermission("serverbuddy.bypass.*")
					|| player.hasPermission("serverbuddy.bypass.curse")) {
				return;

			}

			// Otherwise warn them they cannot swear
			else {

				// Patterns are tried in order 0, 1, 2 and the first hit stops the search; each hit
				// cancels the message, tells the sender, alerts holders of the curse or wildcard
				// warn permission and logs a warning, with no kick or ban.
				if (DoesRegexMatch) {

					event.setCancelled(true);
					player.sendMessage("Swearing is not permitted on this server.");

					for (Player p : SBplugin.getServer().getOnlinePlayers()) {

						if (p.hasPermission("serverbuddy.warn.curse")
								|| p.hasPermission("serverbuddy.warn.*")
								|| p.hasPermission("serverbuddy.*")) {
							p.sendMessage("[ServerBuddy] " + messageSender
									+ " Attempted to say:" + "'" + message
									+ "'");
						}
					}
					SBplugin.getLogger().warning(
							messageSender + " Attempted to say:" + "'"
									+ message + "'");
				}

				else {

					pattern = Pattern.compile(AntiSwearRegex1);
					matcher = pattern.matcher(message);
					DoesRegexMatch = matcher.find();

					if (DoesRegexMatch) {

						event.setCancelled(true);
						player.sendMessage("Swearing is not permitted on this server.");

						for (Player p : SBplugin.getServer().getOnlinePlayers()) {

							if (p.hasPermission("serverbuddy.warn.curse")
									|| p.hasPermission("serverbuddy.warn.*")
									|| p.hasPermission("serverbuddy.*")) {
								p.sendMessage("[ServerBuddy] " + messageSender
										+ " Attempted to say:" + "'" + message
										+ "'");
							}
						}

						SBplugin.getLogger().warning(
								messageSender + " Attempted to say:" + "'"
										+ message + "'");

					}

					else {

						// Only reached when neither earlier pattern matched; for example "Ass!"
						// matches, since punctuation ends a word.
						pattern = Pattern.compile(AntiSwearRegex2);
						matcher = pattern.matcher(message);
						DoesRegexMatch = matcher.find();

						if (DoesRegexMatch) {
							event.setCancelled(true);
							player.sendMessage("Swearing is not permitted on this server.");

							for (Player p : SBplugin.getServer()
									.getOnlinePlayers()) {

								if (p.hasPermission("serverbuddy.warn.curse")
										|| p.hasPermission("serverbuddy.warn.*")
										|| p.hasPermission("serverbuddy.*")) {
									p.sendMessage("[ServerBuddy] "
											+ messageSender
											+ " Attempted to say:" + "'"
											+ message + "'");
								}
							}
							SBplugin.getLogger().warning(
									messageSender + " Attempted to say:" + "'"
											+ message + "'");
						}

					}
				}
			}

		}

	}

	/*
	 * Method used for ban player
	 */
	public void BanPlayer(Player player, String reason) {
		// A wider bypass list than AntiAd's: the curse and ban bypasses also spare the player
		// here.
		if (player.hasPermission("serverbuddy.*")
				|| player.hasPermission("serverbuddy.bypass.*")
				|| player.hasPermission("serverbuddy.bypass.spam")
				|| player.hasPermission("serverbuddy.bypass.curse")
				|| player.hasPermission("serverbuddy.bypass.ban")) {
			return;
		}

		// The kick delivers the reason text; setBanned then keeps the player from joining again.
		// Both run on the main thread, as chat events come asynchronously.
		SBplugin.getServer().getScheduler().runTask(SBplugin, () -> {
			player.kickPlayer(reason);
			player.setBanned(true);
		});

	}

	/*
	 * Method used for kick player
	 */
	public void KickPlayer(Player player, String reason) {
		// Same rule as BanPlayer, with the kick bypass in place of the ban bypass.
		if (player.hasPermission("serverbuddy.*")
				|| player.hasPermission("serverbuddy.bypass.*")
				|| player.hasPermission("serverbuddy.bypass.spam")
				|| player.hasPermission("serverbuddy.bypass.curse")
				|| player.hasPermission("serverbuddy.bypass.kick")) {
			return;
		}

		// Run on the main thread, as chat events come asynchronously
		SBplugin.getServer().getScheduler().runTask(SBplugin, () -> player.kickPlayer(reason));
	}
}
