// Stand-in of the server API, not the real server (README.md).
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {

	private final ItemStack result;
	private String[] shape;
	private final Map<Character, ItemStack> ingredients = new LinkedHashMap<Character, ItemStack>();

	public ShapedRecipe(ItemStack result) { this.result = result; }

	public ItemStack getResult() { return result; }

	public ShapedRecipe shape(String... rows) {
		shape = rows.clone();
		return this;
	}

	public String[] getShape() { return shape.clone(); }

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, new ItemStack(ingredient));
		return this;
	}

	/**
	 * Hands out the live map, where Bukkit returns a copy.
	 */
	public Map<Character, ItemStack> getIngredientMap() { return ingredients; }
}
