// Stand-in of the Bukkit API: prints what a real client would be shown.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender, LivingEntity {
	private final Server server;
	private final String name;
	private final List<String> permissions;
	private final Set<Player> hidden = new HashSet<Player>();

	public Player(Server server, String name, List<String> permissions) {
		this.server = server;
		this.name = name;
		this.permissions = permissions;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	/**
	 * Only exact listed nodes count here, whereas Bukkit also applies permission defaults,
	 * operator status and child permissions.
	 */
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public void setPlayerListName(String listName) {
		System.out.println(name + "'s list name is now " + listName);
	}

	/** As on a real server, a player is never hidden from themselves. */
	public void hidePlayer(Player player) {
		if(player != this && hidden.add(player)) {
			System.out.println(name + " can no longer see " + player.getName());
		}
	}

	public void showPlayer(Player player) {
		if(hidden.remove(player)) {
			System.out.println(name + " can see " + player.getName());
		}
	}
}
