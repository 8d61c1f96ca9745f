// Stand-in of the server API, not the real server (README.md).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();

	public HumanEntity(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() { return name; }

	public PlayerInventory getInventory() { return inventory; }
}
