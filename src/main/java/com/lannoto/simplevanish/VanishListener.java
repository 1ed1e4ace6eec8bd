/*
 * Applies vanish rules to server events through SimpleVanish.getStatus and keeps no state of its
 * own. Join, quit, kick and death broadcasts are cleared for listed players. A join also
 * re-applies hiding in both directions, so later arrivals see the same hiding that setVanished set
 * up. Block breaking, building and chat by listed players are cancelled unless a matching bypass
 * permission is held, and mobs cannot target listed players.
 */
package com.lannoto.simplevanish;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class VanishListener implements Listener{
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		
		// A null join message removes the broadcast entirely rather than sending an empty line.
		if(SimpleVanish.getStatus(player.getName())) {
			// Make their join message null so that no one gets spammed with it.
			event.setJoinMessage(null);
		}
		// Hiding holds for players who join later too: a listed player is hidden from the newcomer,
		// and a listed newcomer from everyone, unless the viewer holds a see permission.
		for (Player other : player.getServer().getOnlinePlayers()) {
			// Hides each listed player from the newcomer unless the newcomer holds a see
			// permission.
			if(SimpleVanish.getStatus(other.getName()) && !player.hasPermission("simplevanish.see") && !player.hasPermission("simplevanish.*")) {
				player.hidePlayer(other);
			}
			// Hides a listed newcomer from each viewer without a see permission; the list name is
			// not recoloured here.
			if(SimpleVanish.getStatus(player.getName()) && !other.hasPermission("simplevanish.see") && !other.hasPermission("simplevanish.*")) {
				other.hidePlayer(player);
			}
		}
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		
		if(SimpleVanish.getStatus(player.getName())) {
			// TODO: Make removal messages customizable
			event.setQuitMessage(null);
		}
	}
	
	@EventHandler
	public void onPlayerKicked(PlayerKickEvent event) {
		Player player = event.getPlayer();
		
		if(SimpleVanish.getStatus(player.getName())) {
			// The kick event has its own leave message, cleared the same way as the quit message.
			event.setLeaveMessage(null);
		}
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		Player player = event.getEntity();
		
		if(SimpleVanish.getStatus(player.getName())) {
			// Only the broadcast is removed; the death itself still happens.
			event.setDeathMessage(null);
		}
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) { 
		Player player = event.getPlayer();
		
		// Cancelled only for a listed player holding none of bypass.destroy, bypass.* or
		// simplevanish.*.
		if(SimpleVanish.getStatus(player.getName()) && 
			!player.hasPermission("simplevanish.bypass.destroy") && 
			!player.hasPermission("simplevanish.bypass.*") && 
			!player.hasPermission("simplevanish.*")) {
			event.setCancelled(true);
			player.sendMessage(ChatColor.RED + "You may not destroy blocks while vanished!");
		}
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
		// Same test as block breaking, with bypass.build in place of bypass.destroy.
		if(SimpleVanish.getStatus(player.getName()) && 
			!player.hasPermission("simplevanish.bypass.build") && 
			!player.hasPermission("simplevanish.bypass.*") && 
			!player.hasPermission("simplevanish.*")) {
			event.setCancelled(true);
			player.sendMessage(ChatColor.RED + "You may not build while vanished!");
		}
	}
	
	@EventHandler
	public void onAsyncChat(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		// This event runs off the main thread while commands may change the list; the
		// copy-on-write list lets it read without locking.
		if(SimpleVanish.getStatus(player.getName()) && 
			!player.hasPermission("simplevanish.bypass.chat") &&
			!player.hasPermission("simplevanish.bypass.*") &&
			!player.hasPermission("simplevanish.*")) {
			// Cancelling stops the message from reaching anyone, so the sender sees only the
			// warning.
			event.setCancelled(true);
			player.sendMessage(ChatColor.RED + "You may not chat while vanished!");
		}
	}
	
	@EventHandler
	public void onAggro(EntityTargetLivingEntityEvent event) {
		// Only player targets are checked. A listed player is never targeted, whatever permissions
		// they hold.
		if(event.getTarget() instanceof Player) {
			Player target = (Player)event.getTarget();
			if(SimpleVanish.getStatus(target.getName())) {
				event.setCancelled(true);
			}
		}
	}
}
