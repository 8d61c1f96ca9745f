/*
 * Implements a teleport wand. Crafting, charging and firing work as in the flame wand, and the
 * shooter's name is also stored against each armor stand. Three static maps keyed by the stand
 * hold its tick count, flight vector and owner name; onInteract fills them and run, called each
 * tick by the plugin's task, moves the stands and clears all three maps together when one ends.
 * When a flight ends, an owner who is still online is teleported to the stand, has fall distance
 * reset, and has a 25% chance of wither. run also draws witch particles around every player who
 * has wither, since that potion effect is added with its own particles turned off.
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
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class TeleportWand implements Listener {

	/**
	 * The plugin passed in is not kept, because all state is static.
	 */
	public TeleportWand(SurvivalWands survivalWands) {
	}
	
	// Shared lore buffer for building wand items.
	private static ArrayList<String> lore = new ArrayList<String>();
		
	// Flying armor stands with their tick counter, flight vector and owner name.
	public static HashMap<ArmorStand, Integer> TeleportWand = new HashMap<ArmorStand, Integer>();
	/**
	 * Sneaking doubles the vector. With the default Speed of 1.5, that gives 1.5 or 3.0 blocks per
	 * tick.
	 */
	public static HashMap<ArmorStand, Vector> TeleportVector = new HashMap<ArmorStand, Vector>();	
	/**
	 * The owner is kept by name and looked up again when the flight ends, so an owner who has gone
	 * offline is simply skipped.
	 */
	public static HashMap<ArmorStand, String> TeleportName = new HashMap<ArmorStand, String>();
	
	public static void register() {
		if (SurvivalWands.cfg.getBoolean("TeleportWand.Enable")) {
			Bukkit.getConsoleSender().sendMessage("§7- §fTeleportWand");

			// Item settings.
			ItemStack wand = new ItemStack(Material.BLAZE_ROD);
			ItemMeta wandmeta = wand.getItemMeta();
			// This name differs from the flame wand's only in its colour code, and that difference
			// is what keeps the two blaze rods apart.
			wandmeta.setDisplayName("§8§l➤  §5§lTeleportWand");
			lore.add("§e✪ §71");
			lore.add(" ");
			lore.add("§8§l➤  §cNot charged !");
			wandmeta.setLore(lore);
			lore.clear();
			wandmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
			wand.setItemMeta(wandmeta);
		
			// Recipe of Wand.
			ShapedRecipe r = new ShapedRecipe(wand);
			r.shape(new String[] { "AAF", "GRA", "GGA" });
			// This uses the same shape as the flame wand, so ender pearl and emerald are what make
			// this recipe distinct.
			r.setIngredient('F', Material.ENDER_PEARL);
			r.setIngredient('G', Material.EMERALD);
			r.setIngredient('R', Material.BLAZE_ROD);
			Bukkit.addRecipe(r);
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if (SurvivalWands.cfg.getBoolean("TeleportWand.Enable")) {
			// Handle right clicks with the wand.
				
			Player p = e.getPlayer();
			if (e.getItem() != null) {
				if (e.getItem().getType() == Material.BLAZE_ROD) {
					// The match must be exact, since both wands are blaze rods.
					if ("§8§l➤  §5§lTeleportWand".equals(e.getItem().getItemMeta().getDisplayName())) {
						if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
							if (e.getItem().containsEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL)) {
						
								// Charged wand: launch a projectile.
								
								ArmorStand s = (ArmorStand) p.getWorld().spawnEntity(p.getLocation().add(0, 1.5, 0), EntityType.ARMOR_STAND);
								TeleportWand.put(s, 0);
								// This entry must be made at the same time as the other two,
								// because each ending path reads the name.
								TeleportName.put(s, p.getName());
								if (p.isSneaking())
									TeleportVector.put(s, p.getLocation().getDirection().multiply(SurvivalWands.cfg.getDouble("TeleportWand.Speed")*2));
								else
									TeleportVector.put(s, p.getLocation().getDirection().multiply(SurvivalWands.cfg.getDouble("TeleportWand.Speed")));
								s.setVisible(false);
								s.setSmall(true);
								// The first push is always at the plain Speed. The stored vector,
								// doubled when sneaking, takes over on the next tick.
								s.setVelocity(p.getLocation().getDirection().multiply(SurvivalWands.cfg.getDouble("TeleportWand.Speed")));
								
								ItemStack wand = new ItemStack(Material.BLAZE_ROD);
								ItemMeta wandmeta = wand.getItemMeta();
								wandmeta.setDisplayName("§8§l➤  §5§lTeleportWand");
								lore.add("§e✪ §71");
								lore.add(" ");
								lore.add("§8§l➤  §cNot charged !");
								wandmeta.setLore(lore);
								lore.clear();
								wandmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
								wand.setItemMeta(wandmeta);
								// The fired wand is swapped for an uncharged one, in the hand or
								// the inventory as replaceWand decides.
								SurvivalWands.replaceWand(e, wand);
								
								for (Player pl : Bukkit.getOnlinePlayers())
									pl.playSound(p.getLocation(), Sound.ENTITY_ENDERMEN_SCREAM, 1, 2);
							}
							else {
								
								// Charging costs levels. The default is 3, so a player at level 5
								// drops to level 2.
								if (p.getLevel() >= SurvivalWands.cfg.getInt("TeleportWand.XpToCharge")) {
									ItemStack wand = new ItemStack(Material.BLAZE_ROD);
									ItemMeta wandmeta = wand.getItemMeta();
									wandmeta.setDisplayName("§8§l➤  §5§lTeleportWand");
									lore.add("§e✪ §71");
									wandmeta.setLore(lore);
									lore.clear();
									wandmeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1, true);
									wandmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
									wand.setItemMeta(wandmeta);
									SurvivalWands.replaceWand(e, wand);
									p.setLevel(p.getLevel()-SurvivalWands.cfg.getInt("TeleportWand.XpToCharge"));
									SurvivalWands.sendActionBar(p, "§8» §eWand charged §8«");
									for (Player pl : Bukkit.getOnlinePlayers())
										pl.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 2);
								}
								else {
									// A player without enough levels hears a sound and sees an
									// action-bar message, and the wand stays uncharged.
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
		// Show witch particles around players suffering from wither.
		for (Player p : Bukkit.getOnlinePlayers())
			if (p.hasPotionEffect(PotionEffectType.WITHER))
				for (Player pl : Bukkit.getOnlinePlayers())
					SurvivalWands.playEffect(pl, p.getLocation(), EnumParticle.SPELL_WITCH, 0, 0, 0, 0.1f, 2, true);
		
		// The loop runs over a copy because the maps are changed inside it.
		for (ArmorStand s : new ArrayList<ArmorStand>(TeleportWand.keySet())) {
			// The counter is limited as in the flame wand: a limit of 100 allows 101 ticks of
			// flight.
			if (TeleportWand.get(s) <= SurvivalWands.cfg.getInt("TeleportWand.TimeToRemove (Ticks)")) {
				if (!s.isOnGround()) {
					// Looks ahead to the block one vector further on. Anything other than AIR ends
					// the flight.
					if (s.getLocation().add(TeleportVector.get(s)).getBlock().getType() == Material.AIR) {
	
						TeleportWand.put(s, TeleportWand.get(s)+1);
						s.setVelocity(TeleportVector.get(s));
							
						for (Player pl : Bukkit.getOnlinePlayers()) {
								
							// Teleport effect.
							SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.CRIT_MAGIC, 0, 0, 0, 0.1f, 5, true);
							
							// When the armor stand passes close to a player after more than 10 ticks,
							// the owner is teleported to it.
							if (pl.getWorld().equals(s.getWorld()) && pl.getLocation().distance(s.getLocation()) < 1.5 && TeleportWand.get(s) > 10) {
								
								// Portal effect.
								for (Player pl1 : Bukkit.getOnlinePlayers()) {
									// Every online player sees the arrival effect, not just the
									// player the stand passed.
									SurvivalWands.playEffect(pl1, s.getLocation(), EnumParticle.PORTAL, 0, 0, 0, 0.2f, 20, true);
									SurvivalWands.playEffect(pl1, s.getLocation(), EnumParticle.SPELL_WITCH, 0, 0, 0, 0.2f, 20, true);
								}
								
								// Teleport the player and remove.
								if (Bukkit.getOfflinePlayer(TeleportName.get(s)).isOnline()) {
									// Teleports the owner a short step back along the path. A
									// vector of (1.5,0,0) times -0.2 gives (-0.3,0,0), so the
									// owner lands 0.3 blocks short of the stand. multiply changes
									// the stored vector itself, and its entry is removed a few
									// lines below.
									Bukkit.getPlayer(TeleportName.get(s)).teleport(s.getLocation().add(TeleportVector.get(s).multiply(-0.2f)));
									// Resetting fall distance means the owner takes no fall damage
									// built up before the teleport.
									Bukkit.getPlayer(TeleportName.get(s)).setFallDistance(0);
									
									// You have a 25% chance of getting WITHER.
									if (Math.random() >= 0.75)
										Bukkit.getPlayer(TeleportName.get(s)).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 1, false, false));
								}
								// All three maps must lose this stand here, because run reads each
								// of them for every key.
								TeleportName.remove(s);
								s.teleport(s.getLocation().add(0, 100, 0));
								s.setHealth(0);
								TeleportWand.remove(s);
								TeleportVector.remove(s);
								// The loop stops because the stand's entries are gone. Checking
								// the next player would unbox a null counter and throw.
								break;
							}
						}
					} else {
						// On a blocked path, this and the two ending paths below teleport the
						// owner to the stand's exact spot, with no step back.
						for (Player pl : Bukkit.getOnlinePlayers()) {
							SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.PORTAL, 0, 0, 0, 0.2f, 20, true);
							SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.SPELL_WITCH, 0, 0, 0, 0.2f, 20, true);
						}
						// The online check on the offline-player lookup comes first, so getPlayer
						// is only used for an owner who is connected.
						if (Bukkit.getOfflinePlayer(TeleportName.get(s)).isOnline()) {
							Bukkit.getPlayer(TeleportName.get(s)).teleport(s.getLocation());
							Bukkit.getPlayer(TeleportName.get(s)).setFallDistance(0);
							if (Math.random() >= 0.75)
								Bukkit.getPlayer(TeleportName.get(s)).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 1, false, false));
						}
						TeleportName.remove(s);
						s.teleport(s.getLocation().add(0, 100, 0));
						s.setHealth(0);
						TeleportWand.remove(s);
						TeleportVector.remove(s);
					}
				} else {
					// The stand landed, so the flight ends where it touched down.
					for (Player pl : Bukkit.getOnlinePlayers()) {
						SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.PORTAL, 0, 0, 0, 0.2f, 20, true);
						SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.SPELL_WITCH, 0, 0, 0, 0.2f, 20, true);
					}
					if (Bukkit.getOfflinePlayer(TeleportName.get(s)).isOnline()) {
						Bukkit.getPlayer(TeleportName.get(s)).teleport(s.getLocation());
						Bukkit.getPlayer(TeleportName.get(s)).setFallDistance(0);
						if (Math.random() >= 0.75)
							Bukkit.getPlayer(TeleportName.get(s)).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 1, false, false));
					}
					TeleportName.remove(s);
					s.teleport(s.getLocation().add(0, 100, 0));
					s.setHealth(0);
					TeleportWand.remove(s);
					TeleportVector.remove(s);
				}
			} else {
				// The time limit ran out in mid-air, so the owner may be put in the air. Fall
				// distance is reset, but any fall after arriving still counts.
				for (Player pl : Bukkit.getOnlinePlayers()) {
					SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.PORTAL, 0, 0, 0, 0.2f, 20, true);
					SurvivalWands.playEffect(pl, s.getLocation(), EnumParticle.SPELL_WITCH, 0, 0, 0, 0.2f, 20, true);
				}
				if (Bukkit.getOfflinePlayer(TeleportName.get(s)).isOnline()) {
					Bukkit.getPlayer(TeleportName.get(s)).teleport(s.getLocation());
					Bukkit.getPlayer(TeleportName.get(s)).setFallDistance(0);
					if (Math.random() >= 0.75)
						Bukkit.getPlayer(TeleportName.get(s)).addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, 1, false, false));
				}
				TeleportName.remove(s);
				s.teleport(s.getLocation().add(0, 100, 0));
				s.setHealth(0);
				TeleportWand.remove(s);
				TeleportVector.remove(s);
			}
		}
	}
}
