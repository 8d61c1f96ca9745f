// Stand-in of the server API, not the real server (README.md).
package org.bukkit.inventory;

public interface Recipe {

	ItemStack getResult();
}
