// Stand-in of the server API, not the real server (README.md).
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {

	private boolean visible = true, small;

	public ArmorStand(Location location) { super(location); }

	public boolean isVisible() { return visible; }

	public void setVisible(boolean visible) { this.visible = visible; }

	public boolean isSmall() { return small; }

	public void setSmall(boolean small) { this.small = small; }
}
