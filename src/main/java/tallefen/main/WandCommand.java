package tallefen.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * /survivalwands <wand> gives the player the uncharged wand, the same item its recipe makes.
 */
public class WandCommand implements CommandExecutor, TabCompleter {

	// Each wand's name and the color code of its display name.
	private static final String[][] wands = { { "FlameWand", "§6" }, { "TeleportWand", "§5" } };

	public WandCommand(SurvivalWands survivalWands) {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("§6SurvivalWands §8| §cOnly players can take a wand.");
			return true;
		}
		for (String[] w : wands) {
			if (args.length == 1 && w[0].equalsIgnoreCase(args[0]) && SurvivalWands.cfg.getBoolean(w[0] + ".Enable")) {
				// The listeners know the wand by this display name alone.
				ItemStack wand = new ItemStack(Material.BLAZE_ROD);
				ItemMeta wandmeta = wand.getItemMeta();
				wandmeta.setDisplayName("§8§l➤  " + w[1] + "§l" + w[0]);
				wandmeta.setLore(Arrays.asList("§e✪ §71", " ", "§8§l➤  §cNot charged !"));
				wandmeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
				wand.setItemMeta(wandmeta);
				((Player) sender).getInventory().addItem(wand);
				sender.sendMessage("§6SurvivalWands §8| §fYou got the " + w[1] + w[0] + "§f.");
				return true;
			}
		}
		sender.sendMessage("§6SurvivalWands §8| §fUsage: /" + label + " <" + String.join("|", complete("")) + ">");
		return true;
	}

	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) {
		return args.length == 1 ? complete(args[0]) : new ArrayList<String>();
	}

	// The enabled wands whose names start with the prefix, ignoring case.
	private static List<String> complete(String prefix) {
		List<String> names = new ArrayList<String>();
		for (String[] w : wands)
			if (SurvivalWands.cfg.getBoolean(w[0] + ".Enable") && w[0].toLowerCase().startsWith(prefix.toLowerCase()))
				names.add(w[0]);
		return names;
	}
}
