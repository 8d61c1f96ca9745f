// Stand-in of the server API, not the real server (README.md).
package net.minecraft.server.v1_9_R2;

public interface Packet {
}
