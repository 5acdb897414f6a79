// Stands in for the Bukkit API: what the server knows, its online players and its ban list, by name.
package org.bukkit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public final class Bukkit {

	// Keys are names in lower case.
	public static final Map<String, Player> online = new HashMap<>();
	public static final Set<String> banned = new HashSet<>();

	public static Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		return player != null ? player : new OfflinePlayer(name);
	}

	public static void broadcastMessage(String message) {
		for (Player player : online.values())
			player.sendMessage(message);
	}
}
