/*
 * Toggles vanish for the sender or for a named online player through the vanish command. Each
 * toggle reads the shared list, calls setVisible or setVanished, and messages those involved. Only
 * after that does it remove or add the name, because both plugin methods decide whether to act
 * from the list's current contents. Players need a self or other permission or a wildcard, while
 * the console can only target another player and gets ANSI-coloured output. Every path returns
 * true.
 */
package com.lannoto.simplevanish;

import static org.fusesource.jansi.Ansi.ansi;
import static org.fusesource.jansi.Ansi.Color.CYAN;
import static org.fusesource.jansi.Ansi.Color.GREEN;
import static org.fusesource.jansi.Ansi.Color.MAGENTA;
import static org.fusesource.jansi.Ansi.Color.RED;
import static org.fusesource.jansi.Ansi.Color.WHITE;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VanishCommand implements CommandExecutor {
	private SimpleVanish plugin;
	/**
	 * regCommands applies these to the vanish command.
	 */
	public ArrayList<String> aliases = new ArrayList<String>(Arrays.asList("v", "van"));
	
	public VanishCommand(SimpleVanish plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("vanish")) {
			if(sender instanceof Player) {
				Player player = (Player)sender;
				String name = player.getName();
				if(args.length == 0) {
					// Toggling yourself needs vanish.self, vanish.* or simplevanish.*.
					if(player.hasPermission("simplevanish.vanish.self") || player.hasPermission("simplevanish.vanish.*") || player.hasPermission("simplevanish.*")) {
						if(SimpleVanish.getStatus(name)) {
							// setVisible must run before the remove below, since it does nothing
							// once the name has left the list.
							plugin.setVisible(player);
							player.sendMessage(ChatColor.GREEN + "You are now visible!");
							SimpleVanish.vanished.remove(name);
							return true;
						} else {
							// setVanished likewise runs before the add; with the name already
							// listed it would hide nobody.
							plugin.setVanished(player);
							player.sendMessage(ChatColor.GREEN + "You are now invisible!");
							// The name is added whatever setVanished returns. A player alone on
							// the server is still recorded, and the join handler hides them from
							// players who arrive later.
							SimpleVanish.vanished.add(name);
							return true;
						}
					} else {
						player.sendMessage(ChatColor.RED + "You do not have permission to do this!");
						return true;
					}
				} else if(args.length == 1) {
					// Toggling someone else needs vanish.other or a wildcard, checked before the
					// name is resolved.
					if(player.hasPermission("simplevanish.vanish.other") || player.hasPermission("simplevanish.vanish.*") || player.hasPermission("simplevanish.*")) {
						if(plugin.getPlayer(args[0]) != null) {
							Player target = plugin.getPlayer(args[0]);
							String tName = target.getName();
							// The list holds the found player's name, which may differ in case
							// from the typed one.
							if(SimpleVanish.getStatus(tName)) {
								// The confirmation echoes args[0] as typed, while the list is
								// updated with tName.
								player.sendMessage(ChatColor.AQUA + args[0] + ChatColor.GREEN + " is now visible!");
								plugin.setVisible(target);
								target.sendMessage(ChatColor.GREEN + "You are now visible!");
								// List.remove uses case-sensitive equals, so removing the typed
								// text, such as steve for a listed Steve, would leave the entry in
								// place.
								SimpleVanish.vanished.remove(tName);
								return true;
							} else {
								player.sendMessage(ChatColor.AQUA + args[0] + ChatColor.GREEN + " is now invisible!");
								plugin.setVanished(target);
								target.sendMessage(ChatColor.GREEN + "You are now invisible!");
								// Adding tName stores the spelling that getStatus is later called
								// with through getName.
								SimpleVanish.vanished.add(tName);
								return true;
							}
						} else {
							// Player is not online
							player.sendMessage(ChatColor.RED + "The player " + ChatColor.DARK_RED + args[0] + ChatColor.RED + " could not be found.");
							return true;
						}
					} else {
						player.sendMessage(ChatColor.RED + "You do not have permission to do this!");
						return true;
					}
				} else {
					// Too many arguments
					player.sendMessage(ChatColor.RED + "Too many arguments.");
					return true;
				}
			} else {
				// The console has no player of its own to toggle, so a target name is required.
				if(args.length == 0) {
					System.out.println(ansi().fg(RED) + "Please specify a player to vanish!" + ansi().fg(WHITE));
					return true;
				} else if(args.length == 1) {
					// See if the player is valid first.
					if(plugin.getPlayer(args[0]) != null) {
						Player target = plugin.getPlayer(args[0]);
						String tName = target.getName();
						// Do our toggles and stuff now
						if(SimpleVanish.getStatus(tName)) {
							System.out.println(ansi().fg(CYAN) + args[0] + ansi().fg(GREEN) + " is now visible!" + ansi().fg(WHITE));
							plugin.setVisible(target);
							target.sendMessage(ChatColor.GREEN + "You are now visible!");
							SimpleVanish.vanished.remove(tName);
							return true;
						} else {
							System.out.println(ansi().fg(CYAN) + args[0] + ansi().fg(GREEN) + " is now invisible!" + ansi().fg(WHITE));
							plugin.setVanished(target);
							target.sendMessage(ChatColor.GREEN + "You are now invisible!");
							SimpleVanish.vanished.add(tName);
							return true;
						}
					} else {
						System.out.println(ansi().fg(RED) + "The player " + ansi().fg(MAGENTA) + args[0] + ansi().fg(RED) + " could not be found!" + ansi().fg(WHITE));
						return true;
					}
				} else {
					System.out.println(ansi().fg(MAGENTA) + "Too many arguments! /vanish <playername>");
					return true;
				}
			}
		}
		// Reached only when the command name is not vanish.
		return true;
	}

}
