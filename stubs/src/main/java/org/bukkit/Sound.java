// Stand-in of the server API, not the real server (README.md).
package org.bukkit;

public enum Sound {
	ENTITY_GHAST_SCREAM, ENTITY_ENDERMEN_SCREAM, ENTITY_PLAYER_LEVELUP, BLOCK_ANVIL_LAND
}
