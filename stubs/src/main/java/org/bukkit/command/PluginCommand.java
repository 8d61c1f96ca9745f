// Stand-in of the server API, not the real server (README.md).
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

	private final String permission;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String permission) { this.permission = permission; }

	public void setExecutor(CommandExecutor executor) { this.executor = executor; }

	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

	/** Where plugin.yml gives the command a permission (default op), it runs for ops and the console alone. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (permission != null && !sender.isOp()) {
			sender.sendMessage("§cYou may not use /" + label + ".");
			return true;
		}
		return executor.onCommand(sender, this, label, args);
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) { return completer.onTabComplete(sender, this, alias, args); }
}
