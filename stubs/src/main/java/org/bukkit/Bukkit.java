// Stand-in of the server API, not the real server (README.md).
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInServer;

public final class Bukkit {

	public static StandInServer server;

	public static ConsoleCommandSender getConsoleSender() { return server.console; }

	public static PluginManager getPluginManager() { return server.pluginManager; }

	public static BukkitScheduler getScheduler() { return server.scheduler; }

	public static boolean addRecipe(Recipe recipe) { return server.recipes.add(recipe); }

	public static Collection<? extends Player> getOnlinePlayers() { return server.players.values(); }

	/**
	 * Exact match only; the real method falls back to a case-insensitive name prefix.
	 */
	public static Player getPlayer(String name) { return server.players.get(name); }

	public static OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayer(name);
		return p != null ? p : () -> false;
	}
}
