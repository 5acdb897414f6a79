// Stands in for the Bukkit API: a player known by name, online or not.
package org.bukkit;

public class OfflinePlayer {

	protected final String name;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	public boolean isBanned() {
		return Bukkit.banned.contains(name.toLowerCase());
	}

	public void setBanned(boolean banned) {
		if (banned)
			Bukkit.banned.add(name.toLowerCase());
		else
			Bukkit.banned.remove(name.toLowerCase());
	}
}
