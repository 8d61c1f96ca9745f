// Stand-in of the server API, not the real server (README.md).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike the real event, it extends no Event and cannot be cancelled.
 */
public class PlayerInteractEvent {

	private final Player player;
	private final Action action;
	private final ItemStack item;
	private final EquipmentSlot hand;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, EquipmentSlot hand) {
		this.player = player;
		this.action = action;
		this.item = item;
		this.hand = hand;
	}

	public Player getPlayer() { return player; }

	public Action getAction() { return action; }

	public ItemStack getItem() { return item; }

	public EquipmentSlot getHand() { return hand; }
}
