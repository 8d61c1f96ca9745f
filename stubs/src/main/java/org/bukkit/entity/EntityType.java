// Stand-in of the server API, not the real server (README.md).
package org.bukkit.entity;

public enum EntityType {
	ARMOR_STAND
}
