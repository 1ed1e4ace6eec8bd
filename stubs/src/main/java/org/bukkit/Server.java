// Stand-in of the Minecraft server (none here): loads the plug-in as a server would, runs commands, lets
// players join and leave, fires their events and prints what a real server would show.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
	private final List<Player> players = new ArrayList<Player>();
	private JavaPlugin plugin;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	public Collection<Player> getOnlinePlayers() {
		return players;
	}

	/** The online player with this whole name in any case, or null. */
	public Player getPlayerExact(String name) {
		for(Player player : players) {
			if(player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/** Reads plugin.yml from the classpath, creates its commands and main class, and enables it. */
	@SuppressWarnings("unchecked")
	public void load() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		for(String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(name, new PluginCommand(name));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** Runs a command line: the first word names a command or one of its aliases, in any case. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		for(PluginCommand command : commands.values()) {
			if(command.matches(words[0])) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	public void join(String name, List<String> permissions) {
		Player player = new Player(this, name, permissions);
		players.add(player);
		show(new PlayerJoinEvent(player, name + " joined the game"));
	}

	/** Fires the quit or kick event, then takes the player off the server. */
	public void leave(Event event) {
		show(event);
		players.remove(event.getPlayer());
	}

	/** Fires the event and prints its line, unless a listener cleared it or cancelled the event. */
	public void show(Event event) {
		pluginManager.callEvent(event);
		if(event.getShown() != null) {
			System.out.println(event.getShown());
		}
	}
}
