// Stand-in of the server API, not the real server (README.md).
package net.minecraft.server.v1_9_R2;

public interface IChatBaseComponent {

	String json();

	public static class ChatSerializer {

		public static IChatBaseComponent a(String json) { return () -> json; }
	}
}
