// Stand-in of the server API, not the real server (README.md).
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {

	private final World world;
	private double x, y, z;
	private final float yaw, pitch;

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() { return world; }

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public float getYaw() { return yaw; }

	public float getPitch() { return pitch; }

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Location add(Vector v) { return add(v.getX(), v.getY(), v.getZ()); }

	/**
	 * Ignores the world; the real distance throws when the worlds differ.
	 */
	public double distance(Location o) { return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z)); }

	public Block getBlock() { return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

	/** The unit vector of the look: yaw 0 looks along +z, yaw 90 along -x, pitch 90 straight down. */
	public Vector getDirection() {
		double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
		return new Vector(-Math.cos(pitchRad) * Math.sin(yawRad), -Math.sin(pitchRad), Math.cos(pitchRad) * Math.cos(yawRad));
	}

	public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

	/**
	 * The real toString prints a Location{world=…,x=…} form instead.
	 */
	public String toString() { return String.format("%.2f %.2f %.2f (yaw %.1f, pitch %.1f)", x, y, z, yaw, pitch); }
}
