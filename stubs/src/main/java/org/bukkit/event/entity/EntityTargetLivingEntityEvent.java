// Stand-in of the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class EntityTargetLivingEntityEvent extends Event {
	public EntityTargetLivingEntityEvent(Player player, String message) {
		super(player, message);
	}

	/**
	 * Always the player here; in Bukkit the target may be any living entity or null.
	 */
	public LivingEntity getTarget() {
		return player;
	}
}
