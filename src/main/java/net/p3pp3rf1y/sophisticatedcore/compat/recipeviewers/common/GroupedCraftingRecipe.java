package net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.common;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Crafting recipes of one shape shown as one: each input slot lists its alternatives, row by row
 * in rows of the display width, and the results are listed in the same order.
 */
public class GroupedCraftingRecipe implements Recipe {
	private final int displayWidth;
	private final List<List<ItemStack>> inputSlots;
	private final List<ItemStack> resultStacks;

	public GroupedCraftingRecipe(int displayWidth, List<List<ItemStack>> inputSlots, List<ItemStack> resultStacks) {
		this.displayWidth = displayWidth;
		this.inputSlots = inputSlots;
		this.resultStacks = resultStacks;
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public List<List<ItemStack>> getInputSlots() {
		return inputSlots;
	}

	public List<ItemStack> getResultStacks() {
		return resultStacks;
	}
}
