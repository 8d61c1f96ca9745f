// Stand-in of the server API, not the real server (README.md).
package net.minecraft.server.v1_9_R2;

/** Prints each packet for its player instead of sending it to a client. */
public class PlayerConnection {

	private final String name;

	public PlayerConnection(String name) { this.name = name; }

	public void sendPacket(Packet packet) { System.out.println(name + " <- " + packet); }
}
