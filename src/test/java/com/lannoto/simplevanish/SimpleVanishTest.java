package com.lannoto.simplevanish;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Console;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in from plugin.yml through the stand-in server and types the console's lines. */
public class SimpleVanishTest {
	/**
	 * Test 98 counts how often this text appears, so it must match the plug-in's refusal message
	 * exactly.
	 */
	private static final String DENIED = "You do not have permission to do this!";
	/**
	 * Each test gets a fresh folder, so no config.yml from one test reaches the next.
	 */
	@TempDir
	File plugins;
	private Server server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Captured when the instance is built, before start swaps the stream, so restoreOut can put
	 * back the real console.
	 */
	private final PrintStream systemOut = System.out;

	@BeforeEach
	public void start() throws Exception {
		// UTF-8 on both sides keeps the section sign in colour codes intact when the output is
		// compared with ChatColor text.
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server(plugins);
		server.load();
	}

	@AfterEach
	public void restoreOut() {
		System.setOut(systemOut);
	}

	/** Runs the lines and returns what they printed. */
	private String run(String... lines) {
		// Clearing first drops earlier output, including any lines printed while start loaded the
		// plug-in, so the result holds only these lines.
		out.reset();
		for(String line : lines) {
			// Uses the same parser as the interactive console, so "as Alice vanish" makes Alice
			// run "vanish" and "join Bob x y" gives Bob nodes x and y.
			Console.run(server, line);
		}
		return out.toString(UTF_8);
	}

	@Test
	public void loadRestoresSavedNamesAndAnswersEveryAlias() throws Exception {
		File config = new File(plugins, "SimpleVanish/config.yml");
		config.getParentFile().mkdirs();
		Files.writeString(config.toPath(), "vanished:\n- Alice\n");
		// A second Server is needed because the one from start had already enabled the plug-in
		// before this config.yml existed.
		server = new Server(plugins);
		server.load();
		// Empty output means the usual "Alice joined the game" line was cleared, because Alice was
		// read back as vanished.
		assertEquals("", run("join Alice"));
		for(String label : List.of("vanishstatus", "VSTAT", "vs", "vanstat")) {
			// Command labels match in any case against the name or an alias, so "VSTAT" reaches
			// the status command.
			assertTrue(run(label + " Alice").contains(" is invisible to normal players."), label);
		}
		// Each label toggles Alice again, so she alternates between hidden and visible; only the
		// shared prefix is checked.
		for(String label : List.of("vanish", "V", "van")) {
			assertTrue(run(label + " Alice").contains("You are now"), label);
		}
		// A label that is neither a command name nor an alias ends in the dispatcher's fallback
		// reply.
		assertEquals("Unknown command\n", run("hide Alice"));
	}

	@Test
	public void stopSavesNamesForTheNextStart() throws Exception {
		run("join Alice", "vanish Alice");
		// Stopping calls onDisable, which must write Alice's name out; the fresh Server then reads
		// it on load.
		server.stop();
		server = new Server(plugins);
		server.load();
		assertEquals("", run("join Alice"));
	}

	@Test
	public void playerTogglesThemselfHiddenFromThoseWithoutSee() {
		// Dave holds only the top wildcard, and the stub checks exact nodes, so the plug-in itself
		// must treat simplevanish.* as granting see.
		run("join Alice simplevanish.vanish.self", "join Bob", "join Carol simplevanish.see", "join Dave simplevanish.*");
		String hidden = run("as Alice vanish");
		assertTrue(hidden.contains("Bob can no longer see Alice"));
		assertFalse(hidden.contains("Carol can no longer") || hidden.contains("Dave can no longer"));
		assertTrue(hidden.contains("Alice's list name is now " + ChatColor.DARK_RED + "Alice"));
		assertTrue(hidden.contains("[to Alice] " + ChatColor.GREEN + "You are now invisible!"));
		// A player who joins later, without see, has already-hidden players hidden from them on
		// joining.
		assertTrue(run("join Eve").contains("Eve can no longer see Alice"));
		String shown = run("as Alice vanish");
		assertTrue(shown.contains("Bob can see Alice"));
		assertTrue(shown.contains("Alice's list name is now " + ChatColor.WHITE + "Alice"));
		assertTrue(shown.contains("You are now visible!"));
	}

	@Test
	public void commandsNeedTheirNodeOrAWildcard() {
		for(String node : List.of("simplevanish.vanish.*", "simplevanish.*", "simplevanish.status.*")) {
			run("join Alice " + node, "join Bob");
			// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
			// every refusal, even one at the very end. Example: with simplevanish.status.*, both v
			// calls are refused, giving 3 pieces, so 2.
			assertEquals(node.contains(".status.") ? 2 : 0, run("as Alice v", "as Alice v Bob").split(DENIED, -1).length - 1, node);
			assertEquals(node.contains(".vanish.") ? 2 : 0, run("as Alice vs", "as Alice vs Bob").split(DENIED, -1).length - 1, node);
			// Both players quit so that the next pass can join fresh players holding only the next
			// node.
			run("quit Alice", "quit Bob", "vanish Alice", "vanish Bob");
		}
		// Holding only the .other nodes does not cover acting on oneself, so the bare forms are
		// refused.
		run("join Bob simplevanish.vanish.other simplevanish.status.other");
		assertTrue(run("as Bob v").contains(DENIED));
		assertTrue(run("as Bob vs").contains(DENIED));
	}

	@Test
	public void playerTogglesAnotherAndBothAreTold() {
		run("join Alice simplevanish.vanish.other", "join Bob");
		String out = run("as Alice vanish Bob");
		assertTrue(out.contains("[to Alice] " + ChatColor.AQUA + "Bob" + ChatColor.GREEN + " is now invisible!"));
		assertTrue(out.contains("[to Bob] " + ChatColor.GREEN + "You are now invisible!"));
		// The reply a player gets ends in a full stop, while the console's reply in test 123 ends
		// in "!".
		assertTrue(run("as Alice vanish Nobody").contains("could not be found."));
		assertTrue(run("as Alice vanish Bob Carol").contains("Too many arguments."));
		assertTrue(run("as Bob vanish Alice").contains(DENIED));
	}

	@Test
	public void consoleTogglesByNameWithoutPermission() {
		run("join Bob");
		assertTrue(run("vanish Bob").contains("[to Bob] " + ChatColor.GREEN + "You are now invisible!"));
		assertTrue(run("vanish").contains("Please specify a player to vanish!"));
		assertTrue(run("vanish Nobody").contains("could not be found!"));
		assertTrue(run("vanish Bob Carol").contains("Too many arguments! /vanish <playername>"));
	}

	@Test
	public void playerChecksTheirOwnStatus() {
		run("join Alice simplevanish.status.self", "vanish Alice");
		assertTrue(run("as Alice vs").contains("You are invisible to normal players."));
	}

	@Test
	public void playerChecksAnotherStatus() {
		run("join Alice simplevanish.status.other", "join Bob", "vanish Bob");
		assertTrue(run("as Alice vanishstatus Bob").contains("Bob" + ChatColor.GREEN + " is invisible to normal players."));
		assertTrue(run("as Alice vs Nobody").contains("could not be found!"));
		assertTrue(run("as Bob vs Alice").contains(DENIED));
	}

	@Test
	public void consoleChecksStatusByName() {
		run("join Bob");
		assertTrue(run("vanishstatus Bob").contains(" is visible to all players."));
		assertTrue(run("vanishstatus").contains("Please specify a player name!"));
		assertTrue(run("vanishstatus Nobody").contains("could not be found!"));
		assertTrue(run("vanishstatus Bob Carol").contains("Too many arguments! /vstat <playername>"));
	}

	@Test
	public void namesTypedInAnotherCaseFindTheListedPlayer() {
		// The lower-case name still finds the online player Alice.
		run("join Alice", "join Bob simplevanish.*", "vanish alice");
		assertTrue(run("vs ALICE").contains("is invisible"));
		assertTrue(run("as Bob vs alice").contains("is invisible"));
		assertTrue(run("as Bob v alice").contains("You are now visible!"));
		// Tracing the toggles: the console's "vanish alice" hides her, Bob's "v alice" shows her,
		// "v ALICE" hides her again, and the final "vanish alice" shows her. The empty list proves
		// that different spellings never left separate entries.
		run("as Bob v ALICE");
		assertTrue(run("vanish alice").contains("You are now visible!"));
		assertEquals(List.of(), SimpleVanish.getVanished());
	}

	@Test
	public void listedPlayersLeaveAndDieUnannounced() {
		run("join Alice", "join Bob", "vanish Alice");
		// While Alice is listed, her death, quit, rejoin and kick lines are all cleared. The only
		// output is Bob losing sight of her again when she rejoins.
		assertEquals("Bob can no longer see Alice\n", run("die Alice", "quit Alice", "join Alice", "kick Alice"));
		// Bob is not listed, so his lines print unchanged.
		assertEquals("Bob died\nBob left the game\n", run("die Bob", "kick Bob"));
	}

	@Test
	public void listedPlayersCannotBuildOrChatWithoutBypass() {
		String[] actions = {"break Alice", "place Alice", "chat Alice hi"};
		run("join Alice", "vanish Alice");
		// Without bypass nodes, each action is cancelled and Alice is told why, so no event line
		// prints.
		assertEquals("[to Alice] " + ChatColor.RED + "You may not destroy blocks while vanished!\n[to Alice] " + ChatColor.RED
				+ "You may not build while vanished!\n[to Alice] " + ChatColor.RED + "You may not chat while vanished!\n", run(actions));
		for(String nodes : List.of("simplevanish.bypass.destroy simplevanish.bypass.build simplevanish.bypass.chat",
				"simplevanish.bypass.*", "simplevanish.*")) {
			// Rejoining replaces Alice's nodes while her name stays listed, so she is still
			// vanished.
			run("quit Alice", "join Alice " + nodes);
			assertEquals("Alice broke a block\nAlice placed a block\n<Alice> hi\n", run(actions), nodes);
		}
	}

	@Test
	public void mobsCannotTargetListedPlayers() {
		run("join Alice simplevanish.*", "join Bob", "vanish Alice");
		// Only the target event on the listed player is cancelled, so only Bob's line prints.
		assertEquals("a mob targets Bob\n", run("target Alice", "target Bob"));
	}
}
