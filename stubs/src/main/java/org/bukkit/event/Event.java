// Stand-in of the Bukkit API: every stand-in event is about one player and carries the line the server
// shows once the listeners are done, unless they cleared it or cancelled the event.
package org.bukkit.event;

import org.bukkit.entity.Player;

public abstract class Event {
	protected final Player player;
	protected String message;
	private boolean cancelled;

	protected Event(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/** The line the server shows, or null when it was cleared or the event cancelled. */
	public String getShown() {
		return cancelled ? null : message;
	}
}
