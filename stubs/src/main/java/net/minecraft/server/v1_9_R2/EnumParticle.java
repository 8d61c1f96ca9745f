// Stand-in of the server API, not the real server (README.md).
package net.minecraft.server.v1_9_R2;

public enum EnumParticle {
	FLAME, LAVA, CRIT_MAGIC, PORTAL, SPELL_WITCH
}
