// Stand-in of the server API, not the real server (README.md).
package org.bukkit;

public enum Material {
	AIR, STONE, FIRE, BLAZE_ROD, FLINT_AND_STEEL, GOLD_INGOT, ENDER_PEARL, EMERALD
}
