package me.syvibex.messages;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

// Each test loads the plug-in as the stand-in server does, from plugin.yml, and runs command lines.
public class MainTest {

	/**
	 * These expected texts already have their colour codes translated, so an & in a config value
	 * appears here as §.
	 */
	static final String PREFIX = "§8[§6BanCheck§8] §b";
	static final String PERMS = "§8[§6BanCheck§8] §cYou do not have Permissions to do that.";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Holds everything written to System.out, where the stubs report kicks, refused joins and
	 * console messages.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	Player admin;
	Path config;

	@Before
	public void start() throws Exception {
		// Autoflush and UTF-8 make each § character readable from out as soon as it is printed.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(folder.getRoot());
		// The BanCheck folder comes from the name in plugin.yml, which the Server uses as the
		// plug-in's data folder.
		config = folder.getRoot().toPath().resolve("BanCheck/config.yml");
		admin = join("Admin bancheck.reload bancheck.check bancheck.ban bancheck.unban bancheck.kick");
	}

	Player join(String line) {
		server.run("join " + line);
		// Returns null when the join was refused for a ban, because Server then leaves the player
		// out of the online map.
		return Bukkit.getPlayer(line.split(" ")[0]);
	}

	List<String> admin(String command) {
		// The returned list is Admin's live message list, so clearing it first leaves only this
		// command's replies.
		admin.messages.clear();
		server.run("Admin " + command);
		return admin.messages;
	}

	boolean printed(String text) throws Exception {
		return out.toString("UTF-8").contains(text);
	}

	Map<?, ?> messages() throws Exception {
		return (Map<?, ?>) ((Map<?, ?>) new Yaml().load(Files.readString(config))).get("MSG");
	}

	@Test
	public void enableWritesEveryDefaultAndKeepsValuesAlreadyThere() throws Exception {
		assertEquals(20, messages().size());
		assertEquals("&b is not banned!", messages().get("IsUnbanned2"));
		Files.writeString(config, "MSG:\n  Argument: '&aMine'\n");
		// A new Server clears the online and ban lists, so Admin must join again, here without
		// permissions, and still gets the usage reply.
		server = new Server(folder.getRoot());
		admin = join("Admin");
		assertEquals(List.of("§aMine"), admin("/bancheck"));
		assertEquals(20, messages().size());
		assertEquals("&aMine", messages().get("Argument"));
	}

	@Test
	public void bancheckAloneShowsUsage() {
		assertEquals(List.of(PREFIX + "Use: §c/bancheck [name]"), admin("/bancheck"));
	}

	@Test
	public void reloadReadsTheEditedConfig() throws Exception {
		// Replaces each Use: in the file, including the usage text, so the later reply shows
		// whether reload read the file again.
		Files.writeString(config, Files.readString(config).replace("Use:", "Try:"));
		assertEquals(List.of(PREFIX + "Configuration was reloaded!"), admin("/bancheck reload"));
		assertEquals(List.of(PREFIX + "Try: §c/bancheck [name]"), admin("/bancheck"));
	}

	@Test
	public void infoShowsTwoLines() {
		assertEquals(List.of("§c=§4=§c=§4=§c= §6§lBanCheck §c=§4=§c=§4=§c=", "§bThis Plugin was made by §eStonehollow§b!"),
				admin("/bancheck info"));
	}

	@Test
	public void bancheckNameTellsWhetherBanned() {
		assertEquals(List.of(PREFIX + "The Player §cSteve§b is not banned!"), admin("/bancheck Steve"));
		admin("/ban Steve griefing");
		assertEquals(List.of(PREFIX + "The Player §cSteve§b is banned!"), admin("/bancheck Steve"));
	}

	@Test
	public void banBroadcastsKicksAndRefusesTheNextJoin() throws Exception {
		Player steve = join("Steve");
		Player alex = join("Alex");
		String broadcast = PREFIX + "The Player §cSteve§b was banned from the Server! Reason: §egriefing";
		assertEquals(List.of(broadcast), admin("/ban Steve griefing"));
		assertEquals(List.of(broadcast), steve.messages);
		assertEquals(List.of(broadcast), alex.messages);
		assertTrue(printed("Steve was kicked: §bYou got banned from this Server!"));
		// The ban outlasts the kick, so this join is refused and join returns null.
		assertNull(join("Steve"));
		assertTrue(printed("Steve is banned"));
		// The console may ban a name that is not online, and the ban still blocks that name from
		// joining later.
		server.run("console /ban Notch spam");
		assertNull(join("Notch"));
	}

	@Test
	public void unbanBroadcastsAndLetsThePlayerJoin() {
		admin("/ban Steve griefing");
		assertEquals(List.of(PREFIX + "The Player §cSteve§b was unbanned from the Server!"), admin("/unban Steve"));
		assertNotNull(join("Steve"));
	}

	@Test
	public void kickBroadcastsAndTakesThePlayerOffline() throws Exception {
		join("Steve");
		assertEquals(List.of(PREFIX + "The Player §cSteve§b was kicked from the Server! Reason: §espam"), admin("/kick Steve spam"));
		assertTrue(printed("Steve was kicked: §bYou got kicked from the Server!"));
		assertNull(Bukkit.getPlayer("Steve"));
	}

	@Test
	public void disableSavesTheConfig() throws Exception {
		// With the file deleted, its 20 messages after stop can only come from the plug-in writing
		// it on disable.
		Files.delete(config);
		server.stop();
		assertEquals(20, messages().size());
	}

	@Test
	public void eachCommandNeedsItsPermission() {
		join("Steve");
		Player guest = join("Guest bancheck.check");
		Player reloader = join("Reloader bancheck.reload");
		for (String command : List.of("/bancheck reload", "/bancheck info", "/bancheck Steve", "/ban Steve x", "/unban Notch", "/kick Steve x"))
			server.run("Guest " + command);
		server.run("Reloader /bancheck Steve");
		assertEquals(Collections.nCopies(6, PERMS), guest.messages);
		assertEquals(List.of(PERMS), reloader.messages);
	}

	@Test
	public void otherArgumentCountsShowUsageOrDoNothing() {
		String reasonMissing = PREFIX + "Not enough Arguments! Please do a reason!";
		assertEquals(List.of(PREFIX + "Use: §c/ban [name] [reason]"), admin("/ban"));
		assertEquals(List.of(reasonMissing), admin("/ban Steve"));
		assertEquals(List.of(PREFIX + "Use: §c/kick [name] [reason]"), admin("/kick"));
		assertEquals(List.of(reasonMissing), admin("/kick Steve"));
		assertEquals(List.of(PREFIX + "Use: §c/unban [name]"), admin("/unban"));
		// Three arguments and an offline kick target both leave Admin with no reply.
		assertEquals(List.of(), admin("/ban Steve grief ing"));
		assertEquals(List.of(), admin("/kick Ghost spam"));
	}
}
