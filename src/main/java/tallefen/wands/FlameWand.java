/*
 * Implements a flame wand. It is a named blaze rod, crafted uncharged. Right-clicking spends the
 * configured levels to give back a charged copy marked by a hidden enchantment. Right-clicking a
 * charged wand spawns a small invisible armor stand and gives back an uncharged wand. Two static
 * maps keyed by the stand hold its tick count and flight vector: onInteract adds entries and run,
 * called each tick by the plugin's task, moves every stand until it bursts. A burst sets fire,
 * burns nearby targets, lifts and kills the stand and removes it from both maps, which must stay
 * in step because run reads both.
 */
package tallefen.wands;

import tallefen.main.SurvivalWands;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.server.v1_9_R2.EnumParticle;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class FlameWand implements Listener {

	/**
	 * The plugin passed in is not kept. All state here is static and shared.
	 */
	public FlameWand(SurvivalWands survivalWands) {
	}

	// Shared lore buffer for building wand items.
	private static ArrayList<String> lore = new ArrayList<String>();

	// Flying armor stands with their tick counter and flight vector.
	public static HashMap<ArmorStand, Integer> FlameWand = new HashMap<ArmorStand, Integer>();
	/**
	 * This vector is reapplied as the stand's velocity on every tick, in blocks per tick. Sneaking
	 * doubles it, so a Speed of 0.5 gives 0.5 normally and 1.0 when sneaking.
	 */
	public static HashMap<ArmorStand, Vector> FlameVector = new HashMap<ArmorStand, Vector>();

	public static void register() {
		if (SurvivalWands.cfg.getBoolean("FlameWand.Enable")) {
			Bukkit.getConsoleSender().sendMessage("§7- §fFlameWand");

			// Item settings.
			ItemStack wand = new ItemStack(Material.BLAZE_ROD);
			ItemMeta wandmeta = wand.getItemMeta();
			// onInteract identifies the wand by this exact display name, so the two strings must
			// stay identical.
			wandmeta.setDisplayName("§8§l➤  §6§lFlameWand");
			lore.add("§e✪ §71");
			lore.add(" ");
			lore.add("§8§l➤  §cNot charged !");
			wandmeta.setLore(lore);
			// Clearing the list here lets the next item built from the shared buffer start empty.
			lore.clear();
			// The flag hides the enchantment that marks a charged wand, so charged and uncharged
			// wands differ only in their lore.
			wandmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			wand.setItemMeta(wandmeta);

			// Recipe of Wand.
			ShapedRecipe r = new ShapedRecipe(wand);
			// TeleportWand uses the same shape with different ingredients, so the ingredients
			// alone decide which wand is crafted.
			r.shape(new String[] { "AAF", "GRA", "GGA" });
			r.setIngredient('F', Material.FLINT_AND_STEEL);
			r.setIngredient('G', Material.GOLD_INGOT);
			r.setIngredient('R', Material.BLAZE_ROD);
			Bukkit.addRecipe(r);
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (SurvivalWands.cfg.getBoolean("FlameWand.Enable")) {
			// Handle right clicks with the wand.

			Player p = e.getPlayer();
			if (e.getItem() != null) {
				if (e.getItem().getType() == Material.BLAZE_ROD) {
					// A wand is recognised only by its material and this exact display name.
					if ("§8§l➤  §6§lFlameWand".equals(e.getItem().getItemMeta().getDisplayName())) {
						if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
							// The hidden enchantment marks a charge: if it is present the wand
							// fires, otherwise the click tries to charge it.
							if (e.getItem().containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL)) {

								// Charged wand: launch a projectile.

								ArmorStand s = (ArmorStand) p.getWorld().spawnEntity(p.getLocation().add(0, 1.5, 0),
										EntityType.ARMOR_STAND);
								// The counter starts at 0 and run adds one for each tick the stand
								// keeps flying.
								FlameWand.put(s, 0);
								if (p.isSneaking())
									FlameVector.put(s, p.getLocation().getDirection()
											.multiply(SurvivalWands.cfg.getDouble("FlameWand.Speed") * 2));
								else
									FlameVector.put(s, p.getLocation().getDirection()
											.multiply(SurvivalWands.cfg.getDouble("FlameWand.Speed")));
								s.setVisible(false);
								s.setSmall(true);
								// The first push uses the plain Speed even when sneaking. From the
								// next tick on, run applies the stored vector, which may be
								// doubled.
								s.setVelocity(p.getLocation().getDirection()
										.multiply(SurvivalWands.cfg.getDouble("FlameWand.Speed")));

								// Firing swaps the wand used for an uncharged wand with the same
								// name and lore as the crafted one.
								ItemStack wand = new ItemStack(Material.BLAZE_ROD);
								ItemMeta wandmeta = wand.getItemMeta();
								wandmeta.setDisplayName("§8§l➤  §6§lFlameWand");
								lore.add("§e✪ §71");
								lore.add(" ");
								lore.add("§8§l➤  §cNot charged !");
								wandmeta.setLore(lore);
								lore.clear();
								wandmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
								wand.setItemMeta(wandmeta);
								SurvivalWands.replaceWand(e, wand);

								for (Player pl : Bukkit.getOnlinePlayers())
									pl.playSound(p.getLocation(), Sound.ENTITY_GHAST_SCREAM, 1, 2);
							} else {

								// Charging costs whole levels and an equal level is enough. With
								// XpToCharge at 1, a player at level 1 ends at level 0.
								if (p.getLevel() >= SurvivalWands.cfg.getInt("FlameWand.XpToCharge")) {
									ItemStack wand = new ItemStack(Material.BLAZE_ROD);
									ItemMeta wandmeta = wand.getItemMeta();
									wandmeta.setDisplayName("§8§l➤  §6§lFlameWand");
									// The charged wand carries only the first lore line, without
									// the "Not charged" line.
									lore.add("§e✪ §71");
									wandmeta.setLore(lore);
									lore.clear();
									// The true argument allows the enchantment regardless of item
									// type or level limits.
									wandmeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1, true);
									wandmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
									wand.setItemMeta(wandmeta);
									SurvivalWands.replaceWand(e, wand);
									p.setLevel(p.getLevel() - SurvivalWands.cfg.getInt("FlameWand.XpToCharge"));
									SurvivalWands.sendActionBar(p, "§8» §eWand charged §8«");
									for (Player pl : Bukkit.getOnlinePlayers())
										pl.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 2);
								} else {
									// The failure sound goes only to the clicking player, while
									// the charge sound is played to everyone online.
									p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_LAND, 1, 2);
									SurvivalWands.sendActionBar(p, "§8» §cNot enough Levels §8«");
								}
							}
						}
					}
				}
			}
		}
	}

	// Realize movement calculations and effects run.
	public static void run() {

		// The loop runs over a copy because stands are removed from the maps inside it.
		for (ArmorStand s : new ArrayList<ArmorStand>(FlameWand.keySet())) {

			// While the armor stand is within its time limit, airborne and the path
			// ahead is clear, it keeps flying in its direction.
			// Otherwise, it bursts into flames.
			if (FlameWand.get(s) <= SurvivalWands.cfg.getInt("FlameWand.TimeToRemove (Ticks)")) {
				// Touching the ground ends the flight at once.
				if (!s.isOnGround()) {
					// Looks one step ahead, at the block where the stand will be after one more
					// vector. Any block other than AIR, water included, makes it burst.
					if (s.getLocation().add(FlameVector.get(s)).getBlock().getType() == Material.AIR) {

						FlameWand.put(s, FlameWand.get(s) + 1);
						s.setVelocity(FlameVector.get(s));

						for (Player pl : Bukkit.getOnlinePlayers()) {

							// Fire effect.
							SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.FLAME, 0, 0, 0, 0, 3, true);

							// When the armor stand passes close to a player after more than 10 ticks,
							// it places a fire block and ignites nearby entities.
							if (pl.getWorld().equals(s.getWorld()) && pl.getLocation().distance(s.getLocation()) < 1.5
									&& FlameWand.get(s) > 10) {
								// Candidates are taken from a 5-block box, then narrowed to those
								// within 2 blocks of the stand.
								for (Entity e : s.getWorld().getNearbyEntities(s.getLocation(), 5, 5, 5)) {
									if (!(e instanceof LivingEntity))
										continue;
									LivingEntity le = (LivingEntity) e;
									if (s.getLocation().distance(le.getLocation()) < 2) {
										// 100 fire ticks is five seconds at 20 ticks per second.
										le.setFireTicks(100);
										if (le instanceof Player) {
											Player pe = (Player) le;
											SurvivalWands.playEffect(pe, s.getLocation(), EnumParticle.FLAME, 0, 0, 0,
													0.2f, 15, true);
											SurvivalWands.playEffect(pe, s.getLocation(), EnumParticle.LAVA, 0, 0, 0,
													0f, 15, true);
										}
									}
								}
								// Fire replaces whatever block the stand is in.
								s.getLocation().getBlock().setType(Material.FIRE);
								s.teleport(s.getLocation().add(0, 100, 0));
								s.setHealth(0);
								FlameWand.remove(s);
								FlameVector.remove(s);
								// The loop must stop because the stand's entries are gone. On the
								// next player, FlameWand.get(s) would return null and the int
								// comparison would throw.
								break;
							}

						}
					} else {
						// On this path, and the two below, only players within 2 blocks are set on
						// fire, not other living entities.
						for (Player pl : Bukkit.getOnlinePlayers()) {
							SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.FLAME, 0, 0, 0, 0.2f, 15, true);
							SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.LAVA, 0, 0, 0, 0f, 15, true);
							if (pl.getWorld().equals(s.getWorld()) && s.getLocation().distance(pl.getLocation()) < 2)
								pl.setFireTicks(100);
						}
						s.getLocation().getBlock().setType(Material.FIRE);
						s.teleport(s.getLocation().add(0, 100, 0));
						s.setHealth(0);
						FlameWand.remove(s);
						FlameVector.remove(s);
					}
				} else {
					for (Player pl : Bukkit.getOnlinePlayers()) {
						SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.FLAME, 0, 0, 0, 0.2f, 15, true);
						SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.LAVA, 0, 0, 0, 0f, 15, true);
						if (pl.getWorld().equals(s.getWorld()) && s.getLocation().distance(pl.getLocation()) < 2)
							pl.setFireTicks(100);
					}
					s.getLocation().getBlock().setType(Material.FIRE);
					s.teleport(s.getLocation().add(0, 100, 0));
					s.setHealth(0);
					FlameWand.remove(s);
					FlameVector.remove(s);
				}
			} else {
				// The time limit has run out. With a limit of 100, the counter passes the check
				// from 0 up to 100 and reaches 101, so the stand flies 101 ticks before bursting
				// here.
				for (Player pl : Bukkit.getOnlinePlayers()) {
					SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.FLAME, 0, 0, 0, 0.2f, 15, true);
					SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.LAVA, 0, 0, 0, 0f, 15, true);
					if (pl.getWorld().equals(s.getWorld()) && s.getLocation().distance(pl.getLocation()) < 2)
						pl.setFireTicks(100);
				}
				s.getLocation().getBlock().setType(Material.FIRE);
				s.teleport(s.getLocation().add(0, 100, 0));
				s.setHealth(0);
				FlameWand.remove(s);
				FlameVector.remove(s);
			}
		}
	}
}
