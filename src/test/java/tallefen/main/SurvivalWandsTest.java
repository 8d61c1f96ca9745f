/*
 * Loads the built plug-in from target/classes into a StandInServer, drives it with console lines
 * such as join, op, level, click, tick and tab, and checks both what was printed and the resulting
 * player, inventory and world state. Before each test, System.out is swapped for a UTF-8 buffer,
 * so chat, sound and packet lines all land there. Each test calls start once, which enables the
 * plug-in and runs its first lines. It may then call run, which clears the buffer so its result
 * holds only the output of its own lines. The config file is deleted beforehand so that enabling
 * writes the defaults.
 */
package tallefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

// The plug-in as the stand-in server loads it, driven by console lines.
public class SurvivalWandsTest {

	/**
	 * Relative to the working directory; setUp deletes it so each test starts from the defaults,
	 * unless the test writes its own file before start.
	 */
	private static final File config = new File("plugins/SurvivalWands/config.yml");
	/**
	 * The display names WandCommand builds: the arrow prefix, the wand's color code, bold, then
	 * its name, e.g. §6 for FlameWand.
	 */
	private static final String flame = "§8§l➤  §6§lFlameWand", teleport = "§8§l➤  §5§lTeleportWand";
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		config.delete();
		server = new StandInServer();
		// Autoflush and UTF-8 matter here: the messages carry § and ➤, and start and run decode
		// the buffer with the same charset.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void tearDown() {
		// Restores the console so that output after the test is not swallowed by the buffer.
		System.setOut(stdout);
	}

	// Enables the plug-in from its classes and plugin.yml, runs the lines and gives all that was printed.
	private String start(String... lines) throws Exception {
		server.load(new File("target/classes"));
		// The buffer is read before run resets it, so the enable messages come ahead of the lines'
		// output.
		return out.toString("UTF-8") + run(lines);
	}

	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString("UTF-8");
	}

	private static Player player(String name) {
		// Null for a name that has not joined.
		return Bukkit.getPlayer(name);
	}

	private static ItemStack hand(String name) {
		// Gives null when the main hand is empty, which commandRefusesAndCompletes relies on.
		return player(name).getInventory().getItemInHand();
	}

	/**
	 * Charged wands differ in two checked ways: their lore shrinks to its first line and they gain
	 * PROTECTION_ENVIRONMENTAL. The full lore and the empty enchantments checked here therefore
	 * mark an uncharged wand.
	 */
	private static void assertUncharged(ItemStack item, String name) {
		ItemMeta meta = item.getItemMeta();
		assertEquals(Material.BLAZE_ROD, item.getType());
		assertEquals(name, meta.getDisplayName());
		assertEquals(Arrays.asList("§e✪ §71", " ", "§8§l➤  §cNot charged !"), meta.getLore());
		assertTrue(meta.hasItemFlag(ItemFlag.HIDE_ENCHANTS) && !meta.hasEnchants());
	}

	@Test
	public void enableWritesTheDefaultConfigAndListsTheWands() throws Exception {
		assertTrue(start().contains("§fPlugin enabled ...\n \n§eLoaded Wands:\n§7- §fFlameWand\n§7- §fTeleportWand\n"));
		// Yaml's map toString shows the key order of the saved file, so this also checks that each
		// wand's keys are written as Enable, XpToCharge, TimeToRemove (Ticks), Speed.
		assertEquals("{FlameWand={Enable=true, XpToCharge=1, TimeToRemove (Ticks)=100, Speed=0.5}, "
				+ "TeleportWand={Enable=true, XpToCharge=3, TimeToRemove (Ticks)=100, Speed=1.5}}", new Yaml().load(new FileReader(config)).toString());
	}

	@Test
	public void eachWandAddsItsRecipe() throws Exception {
		start();
		String[] ingredients = { "{F=FLINT_AND_STEEL, G=GOLD_INGOT, R=BLAZE_ROD}", "{F=ENDER_PEARL, G=EMERALD, R=BLAZE_ROD}" };
		for (int i = 0; i < 2; i++) {
			// Recipes are kept in the order they were added, FlameWand first and then
			// TeleportWand, matching the ingredients and names chosen by index.
			ShapedRecipe r = (ShapedRecipe) server.recipes.get(i);
			assertEquals("[AAF, GRA, GGA]", Arrays.toString(r.getShape()));
			assertEquals(ingredients[i], r.getIngredientMap().toString());
			assertUncharged(r.getResult(), i == 0 ? flame : teleport);
		}
	}

	@Test
	public void chargingTakesLevels() throws Exception {
		// FlameWand costs 1 level by default, so charging at level 3 leaves 2; the level-up sound
		// also reaches bo, who did not click.
		String shown = start("join alex", "join bo", "op alex", "alex /survivalwands FlameWand", "level alex 3", "click alex");
		assertEquals(Arrays.asList("§e✪ §71"), hand("alex").getItemMeta().getLore());
		assertTrue(hand("alex").containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL));
		assertEquals(2, player("alex").getLevel());
		assertTrue(shown.contains("alex <- action bar {\"text\": \"§8» §eWand charged §8«\"}"));
		assertTrue(shown.contains("bo hears ENTITY_PLAYER_LEVELUP"));

		// One wand of a stack in the off hand is charged; the main hand's wand stays.
		ItemStack wands = server.recipes.get(1).getResult();
		// The same stack object is checked after the click: its amount dropping from 2 to 1 shows
		// that one wand was taken off it to be charged.
		wands.setAmount(2);
		player("alex").getInventory().setItemInOffHand(wands);
		run("level alex 3", "click alex off");
		assertTrue(wands.getAmount() == 1 && hand("alex").getItemMeta().getDisplayName().equals(flame));
	}

	@Test
	public void tooFewLevelsOrNoWandChargeNothing() throws Exception {
		// TeleportWand costs 3 levels by default, so at level 2 the charge fails: the anvil sound
		// and the refusal are sent, and no level is taken.
		String shown = start("join alex", "op alex", "alex /survivalwands TeleportWand", "level alex 2", "click alex");
		assertUncharged(hand("alex"), teleport);
		assertEquals(2, player("alex").getLevel());
		assertTrue(shown.contains("alex hears BLOCK_ANVIL_LAND") && shown.contains("§8» §cNot enough Levels §8«"));

		// A blaze rod without the wand's display name is ignored; the click prints nothing, even
		// with levels to spare.
		player("alex").getInventory().setItemInMainHand(new ItemStack(Material.BLAZE_ROD));
		assertEquals("", run("level alex 5", "click alex"));
	}

	@Test
	public void flameWandBurstsBeforeABlockAhead() throws Exception {
		// bo stands at z 4 in alex's line of fire (yaw 0 looks along +z), and the stone at z 5
		// stops the burst; the first click charges the wand, the second fires it.
		String shown = start("join alex", "join bo", "tp bo 0.5 1 4", "op alex", "alex /survivalwands FlameWand", "level alex 1",
				"click alex", "block 0 1 5 stone", "click alex");
		assertUncharged(hand("alex"), flame);
		assertTrue(shown.contains("bo hears ENTITY_GHAST_SCREAM"));
		// Entities 0 and 1 are the two players, so index 2 is the flying armor stand; the count
		// falling back to 2 below shows it was removed.
		ArmorStand s = (ArmorStand) server.world.entities.get(2);
		assertTrue(!s.isVisible() && s.isSmall());
		assertTrue(run("tick 1").contains("bo <- particles FLAME x3 at 0.50 1.50 0.50"));
		assertTrue(run("tick 9").contains("alex <- particles LAVA x15 at 0.50 1.50 4.50"));
		// Fire goes into the air block just before the stone, where bo stands; bo is ignited for
		// 100 ticks, but the shooter alex is not.
		assertEquals(Material.FIRE, server.world.getBlockAt(0, 1, 4).getType());
		assertEquals(2, server.world.entities.size());
		assertTrue(player("bo").getFireTicks() == 100 && player("alex").getFireTicks() == 0);

		// Charged, then fired from a stack, in the off hand.
		run("level alex 1", "swap alex", "click alex off");
		ItemStack off = player("alex").getInventory().getItemInOffHand();
		// A second charged wand is put on the stack. Firing one leaves a charged wand in the off
		// hand, and the spent one shows up uncharged in the main hand.
		off.setAmount(2);
		run("click alex off");
		assertTrue(off.getAmount() == 1 && off.containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL));
		assertUncharged(hand("alex"), flame);
	}

	@Test
	public void flameWandIgnitesAPlayerItPasses() throws Exception {
		start("join alex", "join bo", "tp bo 0.5 1 7", "op alex", "alex /survivalwands FlameWand", "level alex 1", "click alex", "click alex",
				"tick 11");
		// Eleven ticks after firing, the armor stand still flies; on the twelfth it is gone,
		// having set fire at z 6, next to bo at z 7, and ignited bo.
		assertEquals(3, server.world.entities.size());
		run("tick 1");
		assertEquals(2, server.world.entities.size());
		assertEquals(Material.FIRE, server.world.getBlockAt(0, 1, 6).getType());
		assertEquals(100, player("bo").getFireTicks());
	}

	@Test
	public void teleportWandTakesItsOwnerToWhereItStops() throws Exception {
		String shown = start("join alex", "join bo", "op alex", "alex /survivalwands TeleportWand", "level alex 3", "click alex",
				"block 0 1 11 STONE", "click alex");
		assertTrue(shown.contains("bo hears ENTITY_ENDERMEN_SCREAM"));
		// Set beforehand so that the assertion below shows the teleport clears the fall distance.
		player("alex").setFallDistance(4);
		assertTrue(run("tick 7").contains("particles CRIT_MAGIC x5 at 0.50 1.50 8.00"));
		// alex lands at z 9.50, short of the stone at z 11, with yaw and pitch kept at 0.
		assertEquals("0.50 1.50 9.50 (yaw 0.0, pitch 0.0)", player("alex").getLocation().toString());
		assertEquals(0, player("alex").getFallDistance(), 0);
		assertEquals(2, server.world.entities.size());

		// bo stands at 0.5 0 0.5; alex may have WITHER too, a 1 in 4 chance on the teleport.
		player("bo").addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 1, false, false));
		assertTrue(run("tick 1").contains("alex <- particles SPELL_WITCH x2 at 0.50 0.00 0.50"));

		// Fired from the off hand, the main hand's item stays.
		run("level alex 3", "swap alex", "click alex off", "alex /survivalwands FlameWand", "click alex off");
		// The wand fired from the off hand stays there uncharged, and the FlameWand given into the
		// main hand is untouched.
		assertUncharged(player("alex").getInventory().getItemInOffHand(), teleport);
		assertUncharged(hand("alex"), flame);
	}

	@Test
	public void teleportWandPassingAPlayerStepsBackAlongThePath() throws Exception {
		start("join alex", "join bo", "tp bo 0.5 1 16", "op alex", "alex /survivalwands TeleportWand", "level alex 3", "click alex",
				"click alex", "tick 11");
		// alex ends at z 15.20, 0.8 short of bo at z 16 rather than on bo's spot, and the armor
		// stand is gone.
		assertEquals("0.50 1.50 15.20 (yaw 0.0, pitch 0.0)", player("alex").getLocation().toString());
		assertEquals(2, server.world.entities.size());
	}

	@Test
	public void editedConfigIsKeptAndChangesCostSpeedAndFlightTime() throws Exception {
		config.getParentFile().mkdirs();
		// A partial config: FlameWand lacks Enable and has its own cost, flight time and speed,
		// while TeleportWand is disabled.
		Files.write(config.toPath(), Arrays.asList("FlameWand:", "  XpToCharge: 2", "  TimeToRemove (Ticks): 4", "  Speed: 1.0",
				"TeleportWand:", "  Enable: false"));
		String shown = start("join alex", "op alex", "alex /survivalwands TeleportWand", "alex /survivalwands FlameWand", "level alex 3",
				"click alex", "sneak alex on", "click alex", "tick 6", "tab alex survivalwands");
		// The disabled wand is neither listed at enable nor given, and only FlameWand's recipe is
		// added; usage and tab completion name FlameWand alone.
		assertFalse(shown.contains("§fTeleportWand"));
		assertTrue(shown.contains("Usage: /survivalwands <FlameWand>") && shown.endsWith("[FlameWand]\n"));
		assertEquals(1, server.recipes.size());
		// Charging at the edited cost of 2 takes level 3 down to 1.
		assertEquals(1, player("alex").getLevel());
		assertEquals(Material.FIRE, server.world.getBlockAt(0, 1, 10).getType());
		// Saving keeps the edited values, appends the missing default keys after them, and keeps
		// TeleportWand's Enable=false.
		assertEquals("{FlameWand={XpToCharge=2, TimeToRemove (Ticks)=4, Speed=1.0, Enable=true}, "
				+ "TeleportWand={Enable=false, XpToCharge=3, TimeToRemove (Ticks)=100, Speed=1.5}}", new Yaml().load(new FileReader(config)).toString());
	}

	@Test
	public void commandGivesTheWandItsRecipeMakes() throws Exception {
		// Lower case works because the wand name is matched ignoring case.
		start("join alex", "op alex", "alex /survivalwands flamewand");
		assertUncharged(hand("alex"), flame);
	}

	@Test
	public void commandRefusesAndCompletes() throws Exception {
		start("join alex", "join bo", "op alex");
		// A line without a player name runs as the console, which is refused because only players
		// can take a wand.
		assertTrue(run("survivalwands FlameWand").contains("§cOnly players can take a wand."));
		// An unknown wand and a missing argument both get the usage line, built from the enabled
		// wand names joined by |.
		assertTrue(run("alex /survivalwands HealWand", "alex /survivalwands").contains("§fUsage: /survivalwands <FlameWand|TeleportWand>\n"
				+ "alex <- §6SurvivalWands §8| §fUsage"));
		// bo is not op, so the server refuses with a red message before any wand is given.
		assertTrue(run("bo /survivalwands FlameWand").startsWith("bo <- §c"));
		// No refused or wrong command gave an item.
		assertTrue(hand("alex") == null && hand("bo") == null);
		// Completion ignores case, so tE gives TeleportWand; with nothing typed, both enabled
		// wands are offered.
		assertEquals("[TeleportWand]\n[FlameWand, TeleportWand]\n", run("tab alex survivalwands tE", "tab alex survivalwands"));
	}
}
