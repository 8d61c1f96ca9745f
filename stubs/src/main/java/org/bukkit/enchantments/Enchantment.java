// Stand-in of the server API, not the real server (README.md).
package org.bukkit.enchantments;

public class Enchantment {

	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment();
}
