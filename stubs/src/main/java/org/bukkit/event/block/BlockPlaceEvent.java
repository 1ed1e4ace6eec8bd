// Stand-in of the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event {
	public BlockPlaceEvent(Player player, String message) {
		super(player, message);
	}
}
