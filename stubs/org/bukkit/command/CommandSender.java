// Stands in for the Bukkit API: whoever runs a command. On its own it is the server console, which may do anything.
package org.bukkit.command;

public interface CommandSender {

	default void sendMessage(String message) {
		System.out.println(message);
	}

	default boolean hasPermission(String permission) {
		return true;
	}
}
