// Stand-in of the server API, not the real server (README.md).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private int fireTicks;
	private float fallDistance;

	public Entity(Location location) { this.location = location.clone(); }

	public Location getLocation() { return location.clone(); }

	public World getWorld() { return location.getWorld(); }

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public Vector getVelocity() { return velocity; }

	public void setVelocity(Vector v) { velocity = new Vector(v.getX(), v.getY(), v.getZ()); }

	/** On the ground while the block just under the entity is not air. */
	public boolean isOnGround() { return getLocation().add(0, -0.05, 0).getBlock().getType() != Material.AIR; }

	public int getFireTicks() { return fireTicks; }

	public void setFireTicks(int ticks) { fireTicks = ticks; }

	public float getFallDistance() { return fallDistance; }

	public void setFallDistance(float distance) { fallDistance = distance; }
}
