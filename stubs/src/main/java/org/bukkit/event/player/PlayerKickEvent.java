// Stand-in of the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Cancelling only hides the line here, and Server.leave still removes the player, whereas a
 * cancelled Bukkit kick keeps them online.
 */
public class PlayerKickEvent extends Event {
	public PlayerKickEvent(Player player, String message) {
		super(player, message);
	}

	public void setLeaveMessage(String message) {
		this.message = message;
	}
}
