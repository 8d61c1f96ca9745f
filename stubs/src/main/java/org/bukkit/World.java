// Stand-in of the server API, not the real server (README.md).
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {

	/** The blocks that were set, by "x y z"; see Block. */
	public final Map<String, Material> blocks = new HashMap<String, Material>();
	public final List<Entity> entities = new ArrayList<Entity>();

	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

	/** Armor stands are the only entities that the stand-in spawns. */
	public Entity spawnEntity(Location loc, EntityType type) {
		ArmorStand s = new ArmorStand(loc);
		entities.add(s);
		return s;
	}

	public Collection<Entity> getNearbyEntities(Location loc, double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity e : entities) {
			Location l = e.getLocation();
			if (Math.abs(l.getX() - loc.getX()) <= x && Math.abs(l.getY() - loc.getY()) <= y && Math.abs(l.getZ() - loc.getZ()) <= z)
				near.add(e);
		}
		return near;
	}
}
