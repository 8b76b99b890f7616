package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

/** Stand-in for EMI's recipe type: its id, inputs and the game recipe behind it. */
public interface EmiRecipe {
	ResourceLocation getId();

	List<EmiIngredient> getInputs();

	default RecipeHolder<?> getBackingRecipe() {
		return null;
	}
}
