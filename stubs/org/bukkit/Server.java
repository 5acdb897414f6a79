// Stands in for the server that loads a plug-in. It reads plugin.yml, creates the main class it names,
// enables it, then runs lines from standard input until their end, and disables the plug-in:
//   join NAME [PERMISSION ...]    NAME comes online with those permissions, unless banned
//   NAME /COMMAND [ARG ...]       the online player NAME runs a command
//   console /COMMAND [ARG ...]    the server console runs a command
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final JavaPlugin plugin;
	private final Map<?, ?> commands;

	public Server(File pluginsFolder) throws ReflectiveOperationException {
		Bukkit.online.clear();
		Bukkit.banned.clear();
		Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		if (line.isBlank())
			return;
		if (words[0].equals("join") && words.length > 1) {
			Player player = new Player(words[1], Arrays.copyOfRange(words, 2, words.length));
			if (player.isBanned())
				System.out.println(words[1] + " is banned");
			else
				Bukkit.online.put(words[1].toLowerCase(), player);
			return;
		}
		CommandSender sender = words[0].equals("console") ? new CommandSender() {} : Bukkit.getPlayer(words[0]);
		String label = words.length > 1 && words[1].startsWith("/") ? words[1].substring(1).toLowerCase() : "";
		if (sender == null)
			System.out.println(words[0] + " is not online");
		else if (!commands.containsKey(label))
			System.out.println("Unknown command");
		else
			plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null;)
			server.run(line);
		server.stop();
	}
}
