// Stand-in of the server API, not the real server (README.md).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {

	private String displayName;
	private List<String> lore;
	private Set<Enchantment> enchants = new HashSet<Enchantment>();
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

	public String getDisplayName() { return displayName; }

	public void setDisplayName(String name) { displayName = name; }

	public List<String> getLore() { return lore == null ? null : new ArrayList<String>(lore); }

	/** The lore is copied, so the caller may reuse its list. */
	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<String>(lore); }

	/**
	 * The level and restriction flag are ignored and only presence is kept, whereas Bukkit stores
	 * the level and refuses out-of-range levels unless restrictions are ignored.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) { return enchants.add(enchantment); }

	public boolean hasEnchant(Enchantment enchantment) { return enchants.contains(enchantment); }

	public boolean hasEnchants() { return !enchants.isEmpty(); }

	public void addItemFlags(ItemFlag... itemFlags) { flags.addAll(Arrays.asList(itemFlags)); }

	public boolean hasItemFlag(ItemFlag flag) { return flags.contains(flag); }

	public ItemMeta clone() {
		ItemMeta copy = new ItemMeta();
		copy.displayName = displayName;
		copy.setLore(lore);
		copy.enchants.addAll(enchants);
		copy.flags.addAll(flags);
		return copy;
	}
}
