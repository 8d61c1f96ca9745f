/*
 * Runs a plugin that adds two craftable wands, each of which fires a projectile. On enable it
 * fills in any missing config defaults and saves them, registers both wand listeners and recipes,
 * and attaches the survivalwands command. It then starts a task that runs once per tick and moves
 * the projectiles of each enabled wand. The static config is loaded when the class is initialised,
 * so every wand class reads the same object that updateConfig has just filled. Static helpers send
 * action-bar text and particle packets over a player's connection, and put a new wand in place of
 * a used one.
 */
package tallefen.main;

import tallefen.wands.FlameWand;
import tallefen.wands.TeleportWand;

import java.io.File;
import java.io.IOException;

import net.minecraft.server.v1_9_R2.EnumParticle;
import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutChat;
import net.minecraft.server.v1_9_R2.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_9_R2.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class SurvivalWands extends JavaPlugin {

	/**
	 * The path is relative to the server's working directory. The file is loaded once at class
	 * initialisation and shared by every wand through cfg.
	 */
	public static File file = new File("plugins/SurvivalWands", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	public void onEnable() {
		// This has to run before the register() calls, which read the Enable flags written here.
		// On a first start those keys would otherwise be missing and read as false.
		updateConfig();
		
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§6SurvivalWands §8| §fPlugin enabled ...");
		Bukkit.getConsoleSender().sendMessage(" ");
		Bukkit.getConsoleSender().sendMessage("§eLoaded Wands:");

		// Listeners are registered whatever the Enable setting is. Each wand's register and
		// onInteract check its own flag.
		Bukkit.getPluginManager().registerEvents(new FlameWand(this), this);
		FlameWand.register();
		
		Bukkit.getPluginManager().registerEvents(new TeleportWand(this), this);
		TeleportWand.register();
		
		Bukkit.getConsoleSender().sendMessage(" ");
		
		getCommand("survivalwands").setExecutor(new WandCommand(this));
		getCommand("survivalwands").setTabCompleter(new WandCommand(this));
		
		start();
	}

	/**
	 * Only keys that are missing get set, so values already in the file are kept. The file is
	 * rewritten on every enable. For example, a fresh file gets FlameWand charging for 1 level and
	 * TeleportWand for 3.
	 */
	private void updateConfig() {
		if (! cfg.contains("FlameWand.Enable"))
			cfg.set("FlameWand.Enable", true);
		if (! cfg.contains("FlameWand.XpToCharge"))
			cfg.set("FlameWand.XpToCharge", 1);
		// The key includes the literal " (Ticks)" suffix. The wand classes read this exact string,
		// so both sides must change together.
		if (! cfg.contains("FlameWand.TimeToRemove (Ticks)"))
			cfg.set("FlameWand.TimeToRemove (Ticks)", 100);
		if (! cfg.contains("FlameWand.Speed"))
			cfg.set("FlameWand.Speed", 0.5);
				
		if (! cfg.contains("TeleportWand.Enable"))
			cfg.set("TeleportWand.Enable", true);
		if (! cfg.contains("TeleportWand.XpToCharge"))
			cfg.set("TeleportWand.XpToCharge", 3);
		if (! cfg.contains("TeleportWand.TimeToRemove (Ticks)"))
			cfg.set("TeleportWand.TimeToRemove (Ticks)", 100);
		if (! cfg.contains("TeleportWand.Speed"))
			cfg.set("TeleportWand.Speed", 1.5);
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			// If saving fails, only the trace is printed. The defaults still hold in memory for
			// this run.
			e.printStackTrace();
		}
	}

	private void start() {
		// With delay 0 and period 1, run fires every server tick on the main thread. That is where
		// the wand run methods move their armor stands.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				if (cfg.getBoolean("FlameWand.Enable"))
					FlameWand.run();
				if (cfg.getBoolean("TeleportWand.Enable"))
					TeleportWand.run();
			}
		}, 0, 1);
	}
	
	/**
	 * Wraps the message in a JSON text component and sends it at chat position 2, the action bar.
	 * A null message becomes empty text, and the cast needs a CraftPlayer.
	 */
	public static void sendActionBar(HumanEntity p, String message) {
		if (message == null)
			message = "";
		PlayerConnection con = ((CraftPlayer) p).getHandle().playerConnection;
		IChatBaseComponent chat = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + message + "\"}");
		PacketPlayOutChat packet = new PacketPlayOutChat(chat, (byte) 2);
		con.sendPacket(packet);
	}
	
	// The new wand takes the used one's place in its hand; from a stack, it goes into the inventory.
	public static void replaceWand(PlayerInteractEvent e, ItemStack wand) {
		// Example: right-clicking with a stack of 3 leaves 2 in the hand and adds the new wand to
		// the inventory. A single wand is replaced in whichever hand fired the event.
		if (e.getItem().getAmount() > 1) {
			e.getItem().setAmount(e.getItem().getAmount() - 1);
			e.getPlayer().getInventory().addItem(wand);
		} else if (e.getHand() == EquipmentSlot.OFF_HAND)
			e.getPlayer().getInventory().setItemInOffHand(wand);
		else
			e.getPlayer().getInventory().setItemInMainHand(wand);
	}
	
	/**
	 * The packet goes to this one player only. It is skipped when the player is in another world,
	 * because the coordinates only mean something within one world.
	 */
	public static void playEffect(Player p, Location loc, EnumParticle Particle, float OffsetX, float OffsetY, float OffsetZ, float Speed, int amount, boolean showDistance) {
		if (!p.getWorld().equals(loc.getWorld()))
			return;
		PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(Particle, showDistance, (float) loc.getX(), (float) loc.getY(), (float) loc.getZ(), OffsetX, OffsetY, OffsetZ, Speed, amount, new int[2]);
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}
	
}
