/*
 * Answers the vanishstatus command by reporting whether a player's name is in the shared vanished
 * list. The console must name exactly one online player and gets ANSI-coloured output on standard
 * out. A player may ask about themselves with no arguments, or about another player with one
 * argument; each case needs its own permission or a wildcard. Every branch returns true, so the
 * server never prints the command's usage text.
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

public class VStatusCommand implements CommandExecutor {
	private SimpleVanish plugin;
	
	/**
	 * regCommands applies these to the vanishstatus command.
	 */
	public ArrayList<String> aliases = new ArrayList<String>(Arrays.asList("vstat", "vs", "vanstat"));
	
	public VStatusCommand(SimpleVanish plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only vanishstatus is handled here; any other name goes straight to the final return.
		if(cmd.getName().equalsIgnoreCase("vanishstatus")) {
			if(!(sender instanceof Player)) {
				if(args.length == 0) {
					// Each console message ends by switching the foreground back to white, so
					// later console lines are not tinted.
					System.out.println(ansi().fg(RED) + "Please specify a player name!" + ansi().fg(WHITE));
					return true;
				} else if(args.length == 1) {
					// See if the player is valid.
					if(plugin.getPlayer(args[0]) != null) {
						// The status is looked up with the found player's name.
						if(SimpleVanish.getStatus(plugin.getPlayer(args[0]).getName())) {
							// The reply echoes the name as typed, not the found player's name, for
							// example steve even if the list holds Steve.
							System.out.println(ansi().fg(CYAN) + args[0] + ansi().fg(GREEN) + " is invisible to normal players." + ansi().fg(WHITE));
							return true;
						} else {
							System.out.println(ansi().fg(CYAN) + args[0] + ansi().fg(GREEN) + " is visible to all players." + ansi().fg(WHITE));
							return true;
						}
					} else {
						// Player is offline or doesn't exist? $_$
						System.out.println(ansi().fg(RED) + "The player " + ansi().fg(MAGENTA) + args[0] + ansi().fg(RED) + " could not be found!" + ansi().fg(WHITE));
						return true;
					}
				} else {
					// Two or more arguments are refused rather than using the first.
					System.out.println(ansi().fg(MAGENTA) + "Too many arguments! /vstat <playername>" + ansi().fg(WHITE));
					return true;
				}
			} else {
				Player player = (Player)sender;
				String pName = player.getName();
				if(args.length == 0) {
					// Asking about yourself needs status.self, status.* or simplevanish.*.
					if(player.hasPermission("simplevanish.status.self") || player.hasPermission("simplevanish.status.*") || player.hasPermission("simplevanish.*")) {
						// The status is read from the list, not from what other players can
						// currently see.
						if(SimpleVanish.getStatus(pName)) {
							player.sendMessage(ChatColor.GREEN + "You are invisible to normal players.");
							return true;
						} else {
							player.sendMessage(ChatColor.GREEN + "You are visible to all players.");
							return true;
						}
					} else {
						player.sendMessage(ChatColor.RED + "You do not have permission to do this!");
						return true;
					}
				} else if(args.length == 1) {
					// Asking about others needs status.other or a wildcard. The check comes before
					// the lookup, so a sender without permission gets the permission message
					// whether or not the name exists.
					if(player.hasPermission("simplevanish.status.other") || player.hasPermission("simplevanish.status.*") || player.hasPermission("simplevanish.*")) {
						// getPlayer is called again on the next line; both calls go through
						// getPlayerExact.
						if(plugin.getPlayer(args[0]) != null) {
							if(SimpleVanish.getStatus(plugin.getPlayer(args[0]).getName())) {
								player.sendMessage(ChatColor.AQUA + args[0] + ChatColor.GREEN + " is invisible to normal players.");
								return true;
							} else {
								player.sendMessage(ChatColor.AQUA + args[0] + ChatColor.GREEN + " is visible to all players.");
								return true;
							}
						} else {
							// Player is offline or doesn't exist? $_$
							player.sendMessage(ChatColor.RED + "The player " + ChatColor.DARK_RED + args[0] + ChatColor.RED + " could not be found!");
							return true;
						}
					} else {
						player.sendMessage(ChatColor.RED + "You do not have permission to do this!");
						return true;
					}
				}
			}
		}
		// A player who sends two or more arguments also ends up here and gets no reply.
		return true;
	}

}
