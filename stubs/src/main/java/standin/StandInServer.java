// Stand-in of the server, not the real server (README.md): it loads a plug-in jar and takes console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public final List<Recipe> recipes = new ArrayList<Recipe>();
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	public final PluginManager pluginManager = new PluginManager();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	public final World world = new World();
	public final ConsoleCommandSender console = new ConsoleCommandSender() {
	};

	public StandInServer() {
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer();
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			try {
				server.run(line.trim());
			} catch (Exception e) {
				System.out.println("! " + (e instanceof InvocationTargetException ? e.getCause() : e));
			}
	}

	/** Loads the plug-in as a server does: its own class loader (its classes first), plugin.yml, onEnable. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()) {
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					try {
						return c != null ? c : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		// Only main and commands are read from plugin.yml, while a real server also requires name
		// and version and calls onLoad before onEnable.
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		if (declared != null)
			for (Map.Entry<String, Map<String, Object>> c : declared.entrySet())
				commands.put(c.getKey(), new PluginCommand(c.getValue() == null ? null : (String) c.getValue().get("permission")));
		((JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance()).onEnable();
	}

	/** One server tick: the scheduled tasks, then every entity but the players moves by its velocity. */
	public void tick() {
		scheduler.tick();
		// Entities only drift by their velocity here, with no gravity, drag or collision as a real
		// server applies.
		for (Entity e : new ArrayList<Entity>(world.entities))
			if (!(e instanceof Player))
				e.teleport(e.getLocation().add(e.getVelocity()));
	}

	public void run(String line) throws Exception {
		String[] a = line.split("\\s+");
		if (a[0].equals("join")) {
			// Every player joins at the same fixed spot, unlike a real server, which uses the
			// world spawn or the player's saved position.
			Player p = new CraftPlayer(a[1], new Location(world, 0.5, 0, 0.5, 0, 0));
			players.put(a[1], p);
			world.entities.add(p);
			System.out.println(a[1] + " joined at " + p.getLocation());
		} else if (a[0].equals("op"))
			player(a[1]).setOp(true);
		else if (a[0].equals("level"))
			player(a[1]).setLevel(Integer.parseInt(a[2]));
		else if (a[0].equals("look") || a[0].equals("tp")) {
			Location l = player(a[1]).getLocation();
			if (a[0].equals("look"))
				l = new Location(world, l.getX(), l.getY(), l.getZ(), Float.parseFloat(a[2]), Float.parseFloat(a[3]));
			else
				l = new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), l.getYaw(), l.getPitch());
			player(a[1]).teleport(l);
		} else if (a[0].equals("sneak"))
			player(a[1]).setSneaking(a[2].equals("on"));
		else if (a[0].equals("click") || a[0].equals("swap")) {
			PlayerInventory inv = player(a[1]).getInventory();
			ItemStack off = inv.getItemInOffHand();
			if (a[0].equals("swap")) {
				inv.setItemInOffHand(inv.getItemInHand());
				inv.setItemInMainHand(off);
			} else if (a.length > 2)
				pluginManager.callEvent(new PlayerInteractEvent(player(a[1]), Action.RIGHT_CLICK_AIR, off, EquipmentSlot.OFF_HAND));
			else
				pluginManager.callEvent(new PlayerInteractEvent(player(a[1]), Action.RIGHT_CLICK_AIR, inv.getItemInHand(), EquipmentSlot.HAND));
		}
		else if (a[0].equals("tab") && commands.containsKey(a[2]))
			System.out.println(commands.get(a[2]).tabComplete(player(a[1]), a[2], a.length > 3 ? Arrays.copyOfRange(a, 3, a.length) : new String[] { "" }));
		else if (a[0].equals("block")) {
			Block b = world.getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
			if (a.length > 4)
				b.setType(Material.valueOf(a[4].toUpperCase()));
			System.out.println("block " + a[1] + " " + a[2] + " " + a[3] + " is " + b.getType());
		} else if (a[0].equals("tick"))
			for (int i = Integer.parseInt(a[1]); i > 0; i--)
				tick();
		else if (a[0].equals("info")) {
			Player p = player(a[1]);
			System.out.println(p.getName() + " at " + p.getLocation() + ", level " + p.getLevel() + ", in hand " + p.getInventory().getItemInHand()
					+ ", off hand " + p.getInventory().getItemInOffHand() + ", fire ticks " + p.getFireTicks() + ", fall distance " + p.getFallDistance() + ", effects " + p.getActivePotionEffects());
		} else if (a[0].equals("recipes"))
			for (Recipe r : recipes)
				System.out.println(String.join("/", ((ShapedRecipe) r).getShape()) + " " + ((ShapedRecipe) r).getIngredientMap() + " -> " + r.getResult());
		else if (commands.containsKey(a[0]))
			commands.get(a[0]).execute(console, a[0], Arrays.copyOfRange(a, 1, a.length));
		else if (a.length > 1 && a[1].startsWith("/") && commands.containsKey(a[1].substring(1)))
			commands.get(a[1].substring(1)).execute(player(a[0]), a[1].substring(1), Arrays.copyOfRange(a, 2, a.length));
		else
			System.out.println("lines: join|op|swap|info NAME, click NAME [off], level NAME N, look NAME YAW PITCH, tp NAME X Y Z, sneak NAME on|off,"
					+ " NAME /COMMAND ARGS, COMMAND ARGS, tab NAME COMMAND ARGS, block X Y Z [MATERIAL], tick N, recipes, stop");
	}

	private Player player(String name) {
		Player p = Bukkit.getPlayer(name);
		if (p == null)
			throw new IllegalArgumentException("no player " + name);
		return p;
	}
}
