// Stand-in of the server API, not the real server (README.md).
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {

	default void sendMessage(String message) { System.out.println(message); }

	default boolean isOp() { return true; }
}
