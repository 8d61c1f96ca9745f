// Stand-in of the server API, not the real server (README.md).
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutChat implements Packet {

	private final IChatBaseComponent chat;
	private final byte position;

	public PacketPlayOutChat(IChatBaseComponent chat, byte position) {
		this.chat = chat;
		this.position = position;
	}

	public String toString() { return (position == 2 ? "action bar " : "chat ") + chat.json(); }
}
