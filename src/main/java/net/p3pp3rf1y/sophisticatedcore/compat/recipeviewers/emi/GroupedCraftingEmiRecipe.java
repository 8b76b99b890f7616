/*
 * Presents a GroupedCraftingRecipe to EMI, taking its id from the holder and building its inputs
 * from the recipe's input slots on every getInputs call.
 */
package net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.emi;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.common.GroupedCraftingRecipe;

/**
 * Shows a grouped crafting recipe in EMI.
 */
public class GroupedCraftingEmiRecipe implements EmiRecipe {
	private final RecipeHolder<GroupedCraftingRecipe> backingRecipe;

	public GroupedCraftingEmiRecipe(RecipeHolder<GroupedCraftingRecipe> backingRecipe) {
		this.backingRecipe = backingRecipe;
	}

	@Override
	public ResourceLocation getId() {
		return backingRecipe.id();
	}

	@Override
	public RecipeHolder<GroupedCraftingRecipe> getBackingRecipe() {
		return backingRecipe;
	}

	@Override
	public List<EmiIngredient> getInputs() {
		// Shares CraftingSpecEmiRecipe's conversion, so an empty slot still takes a place and both
		// recipe kinds list ingredients alike.
		return CraftingSpecEmiRecipe.toIngredients(backingRecipe.value().getInputSlots());
	}
}
