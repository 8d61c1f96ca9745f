// Stand-in of the server API, not the real server (README.md).
package org.bukkit.command;

public abstract class Command {
}
