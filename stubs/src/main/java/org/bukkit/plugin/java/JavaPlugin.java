// Stand-in of the server API, not the real server (README.md).
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

	public void onEnable() {
	}

	public PluginCommand getCommand(String name) { return Bukkit.server.commands.get(name); }
}
