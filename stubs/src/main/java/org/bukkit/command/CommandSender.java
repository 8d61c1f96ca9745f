// Stand-in of the server API, not the real server (README.md).
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean isOp();
}
