// Stand-in of the Bukkit API: a command from plugin.yml, run by its executor.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class PluginCommand extends Command {
	private CommandExecutor executor;
	private List<String> aliases = new ArrayList<String>();

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setAliases(List<String> aliases) {
		this.aliases = aliases;
	}

	/** Whether the label is this command's name or one of its aliases, in any case. */
	public boolean matches(String label) {
		return getName().equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
