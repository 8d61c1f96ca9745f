// Stand-in of the server API, not the real server (README.md).
package org.bukkit.inventory;

import java.util.HashMap;

/** 36 slots; the player holds slot 0. */
public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];
	private ItemStack offHand;

	public ItemStack getItemInHand() { return slots[0]; }

	public void setItemInMainHand(ItemStack item) { slots[0] = item; }

	public ItemStack getItemInOffHand() { return offHand; }

	public void setItemInOffHand(ItemStack item) { offHand = item; }

	/** Puts each item into the first empty slot; those that find none are handed back by index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		next: for (int i = 0; i < items.length; i++) {
			for (int s = 0; s < slots.length; s++)
				if (slots[s] == null) {
					slots[s] = items[i];
					continue next;
				}
			left.put(i, items[i]);
		}
		return left;
	}
}
