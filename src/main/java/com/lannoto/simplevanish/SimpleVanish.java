/*
 * Keeps the shared list of vanished player names, loading it from the plugin config on enable and
 * writing it back on disable, and registers both command executors and the event listener. The
 * commands call setVanished or setVisible and then change the static list themselves. Both of
 * those methods act only according to the list's current contents. getStatus is the membership
 * test that the other classes use, and getPlayer turns a typed name into an online player.
 */
package com.lannoto.simplevanish;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleVanish extends JavaPlugin {
	/**
	 * Used only by regCommands to read the aliases; the executors that get registered are separate
	 * new instances.
	 */
	private VanishCommand vc = new VanishCommand(this);
	private VStatusCommand vsc = new VStatusCommand(this);
	// Instantiate our list
	public static List<String> vanished = new CopyOnWriteArrayList<String>();
	
	public void onEnable() {
		// A missing vanished key gives an empty list from getStringList, so nobody starts
		// vanished. The copy-on-write list lets the asynchronous chat handler read it while
		// commands change it.
		vanished = new CopyOnWriteArrayList<String>(this.getConfig().getStringList("vanished"));
		
		regCommands();
		getServer().getPluginManager().registerEvents(new VanishListener(), this);
	}
	
	public void onDisable() {
		// Writes the list under the same key that onEnable reads.
		this.getConfig().set("vanished", vanished);
		this.saveConfig();
	}
	
	public static List<String> getVanished() {
		return vanished;
	}
	
	public void regCommands() {
		getCommand("vanish").setExecutor(new VanishCommand(this));
		getCommand("vanishstatus").setExecutor(new VStatusCommand(this));
		getCommand("vanish").setAliases(vc.aliases);
		getCommand("vanishstatus").setAliases(vsc.aliases);	
	}
	
	public static boolean getStatus(String player) {
		if(vanished.contains(player)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Does nothing and returns false if the name is already listed, so callers must call it before
	 * adding the name. Otherwise it hides the player from each viewer holding neither see
	 * permission and returns true if at least one viewer was hidden from.
	 */
	public boolean setVanished(Player player) {
		String pName = player.getName();
		boolean status = false;
		if(!SimpleVanish.getStatus(pName)) {
			for (Player check : getServer().getOnlinePlayers()) {
				if(!check.hasPermission("simplevanish.see") && !check.hasPermission("simplevanish.*")) {
					// The list name is only recoloured for names shorter than 14 characters.
					if(player.getName().length() < 14) {
						player.setPlayerListName(ChatColor.DARK_RED + player.getName());
					}
					check.hidePlayer(player);
					status = true;
				}
			}
		}
		return status;
	}
	
	/**
	 * Acts only while the name is still listed, so callers remove it afterwards. Returns true only
	 * if someone is online and the name has fewer than 14 characters.
	 */
	public boolean setVisible(Player player) {
		String pName = player.getName();
		boolean status = false; 
		if(SimpleVanish.getStatus(pName)) {
			for (Player revealTo : getServer().getOnlinePlayers()) {
				revealTo.showPlayer(player);
				if(pName.length() < 14) {
					player.setPlayerListName(ChatColor.WHITE + pName);
					status = true;
				}
			}
		}
		return status;
	}
	
	/**
	 * Returns getPlayerExact's result, or null when nobody is online or nobody matches.
	 */
	public Player getPlayer(String player) {
		Player target = null;
		// Only looked up while at least one player is online
		for (Player online : getServer().getOnlinePlayers()) {
			target = getServer().getPlayerExact(player);
		}
		return target;
	}
}
