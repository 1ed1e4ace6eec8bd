// Stand-in of the Minecraft server's console (none here): loads the plug-in with ./plugins as the plugins
// folder, then runs typed lines until "stop" or the end of input, and disables it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Unlike a real server console, lines starting with join, quit, kick, die, break, place, chat,
 * target or as act for a named player: join adds one with the words after the name as permissions,
 * and as runs the rest as that player's command; other lines go only to plug-in commands.
 */
public class Console {
	private static final List<String> ACTIONS = List.of("quit", "kick", "die", "break", "place", "chat", "target", "as");
	private static final CommandSender CONSOLE = message -> System.out.println(message);

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null && !line.trim().equalsIgnoreCase("stop"); line = in.readLine()) {
			if(!line.isBlank()) {
				run(server, line);
			}
		}
		server.stop();
	}

	/** Runs one typed line: a player joining, a player's action or command, or else a console command. */
	public static void run(Server server, String line) {
		String[] words = line.trim().split("\\s+", 3);
		String verb = words[0].toLowerCase();
		String rest = words.length > 2 ? words[2] : "";
		if(verb.equals("join") && words.length > 1) {
			server.join(words[1], Arrays.asList(rest.split("\\s+")));
			return;
		}
		if(!ACTIONS.contains(verb)) {
			server.dispatch(CONSOLE, line);
			return;
		}
		Player player = words.length > 1 ? server.getPlayerExact(words[1]) : null;
		if(player == null) {
			System.out.println("No such player is online");
			return;
		}
		String name = player.getName();
		switch(verb) {
			case "quit" -> server.leave(new PlayerQuitEvent(player, name + " left the game"));
			case "kick" -> server.leave(new PlayerKickEvent(player, name + " left the game"));
			case "die" -> server.show(new PlayerDeathEvent(player, name + " died"));
			case "break" -> server.show(new BlockBreakEvent(player, name + " broke a block"));
			case "place" -> server.show(new BlockPlaceEvent(player, name + " placed a block"));
			case "chat" -> server.show(new AsyncPlayerChatEvent(player, "<" + name + "> " + rest));
			case "target" -> server.show(new EntityTargetLivingEntityEvent(player, "a mob targets " + name));
			default -> server.dispatch(player, rest);
		}
	}
}
