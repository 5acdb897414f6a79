// Stands in for the Bukkit API: a player with the permissions it was given and the messages it received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

	public final List<String> messages = new ArrayList<>();
	private final List<String> permissions;

	public Player(String name, String... permissions) {
		super(name);
		this.permissions = List.of(permissions);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public boolean isOnline() {
		return Bukkit.getPlayer(name) == this;
	}

	public void kickPlayer(String message) {
		System.out.println(name + " was kicked: " + message);
		Bukkit.online.remove(name.toLowerCase());
	}
}
