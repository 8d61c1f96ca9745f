// Stand-in of the server API, not the real server (README.md).
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public abstract class Player extends HumanEntity implements CommandSender, OfflinePlayer {

	private boolean op, sneaking;
	private int level;

	public Player(String name, Location location) { super(name, location); }

	public boolean isOp() { return op; }

	public void setOp(boolean op) { this.op = op; }

	public int getLevel() { return level; }

	public void setLevel(int level) { this.level = level; }

	public boolean isSneaking() { return sneaking; }

	public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

	public boolean isOnline() { return Bukkit.getPlayer(getName()) == this; }

	/**
	 * Messages and sounds are printed with the name instead of sent to the client.
	 */
	public void sendMessage(String message) { System.out.println(getName() + " <- " + message); }

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println(getName() + " hears " + sound + " at " + location);
	}
}
