// Stand-in of the Bukkit API: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File configFile;
	private FileConfiguration config;

	/** Called by the server once it has created the plug-in, before onEnable. */
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	/** Reads config.yml from the data folder the first time it is asked for. */
	public FileConfiguration getConfig() {
		if(config == null) {
			config = new FileConfiguration();
			try {
				config.load(configFile);
			} catch(IOException e) {
				System.out.println("Could not load " + configFile + ": " + e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch(IOException e) {
			System.out.println("Could not save " + configFile + ": " + e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
