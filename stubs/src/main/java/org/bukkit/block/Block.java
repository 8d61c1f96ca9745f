// Stand-in of the server API, not the real server (README.md).
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final String key;
	private final int y;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.key = x + " " + y + " " + z;
		this.y = y;
	}

	/** A block that was never set is air, or stone below y = 0: the world is flat ground. */
	public Material getType() {
		Material type = world.blocks.get(key);
		return type != null ? type : y < 0 ? Material.STONE : Material.AIR;
	}

	public void setType(Material type) { world.blocks.put(key, type); }
}
