// Stand-in of the Bukkit API: a chat colour is the section sign and its code.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), DARK_RED('4'), GREEN('a'), RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
