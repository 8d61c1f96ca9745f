// Stand-in of the server API, not the real server (README.md).
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutWorldParticles implements Packet {

	private final EnumParticle particle;
	private final float x, y, z;
	private final int count;

	/**
	 * The real packet also sends offsets, speed, data and longDistance.
	 */
	public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int count, int... data) {
		this.particle = particle;
		this.x = x;
		this.y = y;
		this.z = z;
		this.count = count;
	}

	public String toString() { return String.format("particles %s x%d at %.2f %.2f %.2f", particle, count, x, y, z); }
}
