// Stand-in of the server API, not the real server (README.md).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private ItemMeta meta = new ItemMeta();
	private int amount = 1;

	public ItemStack(Material type) { this.type = type; }

	public Material getType() { return type; }

	public int getAmount() { return amount; }

	public void setAmount(int amount) { this.amount = amount; }

	/** The meta is handed out and taken in as a copy, as the server does. */
	public ItemMeta getItemMeta() { return meta.clone(); }

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}

	public boolean containsEnchantment(Enchantment enchantment) { return meta.hasEnchant(enchantment); }

	public String toString() {
		if (meta.getDisplayName() == null)
			return type.toString();
		return type + " \"" + meta.getDisplayName() + "\" " + meta.getLore() + (meta.hasEnchants() ? " enchanted" : "");
	}
}
