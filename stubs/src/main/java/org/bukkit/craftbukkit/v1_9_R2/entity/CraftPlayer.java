// Stand-in of the server API, not the real server (README.md).
package org.bukkit.craftbukkit.v1_9_R2.entity;

import net.minecraft.server.v1_9_R2.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {

	private final EntityPlayer handle;

	public CraftPlayer(String name, Location location) {
		super(name, location);
		handle = new EntityPlayer(name);
	}

	public EntityPlayer getHandle() { return handle; }
}
