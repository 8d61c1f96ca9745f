// Stand-in of the server API, not the real server (README.md).
package org.bukkit;

public interface OfflinePlayer {

	boolean isOnline();
}
