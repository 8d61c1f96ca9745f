// Stand-in of the server API, not the real server (README.md).
package org.bukkit.potion;

public class PotionEffectType {

	public static final PotionEffectType WITHER = new PotionEffectType();

	public String toString() { return "WITHER"; }
}
