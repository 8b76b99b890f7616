/*
 * Holds a recipe holder plus the stacks shown for each input and output slot, and gives EMI its id
 * and inputs. getInputs rebuilds the ingredient list on every call through toIngredients, which
 * GroupedCraftingEmiRecipe also uses.
 */
package net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.emi;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

/**
 * Shows a crafting spec recipe in EMI with the stacks that each grid slot and the result can hold.
 */
public class CraftingSpecEmiRecipe implements EmiRecipe {
	private final RecipeHolder<?> backingRecipe;
	private final List<List<ItemStack>> displayInputSlots;
	private final List<List<ItemStack>> displayOutputSlots;

	/**
	 * The lists are stored as passed, so later changes to them show through.
	 */
	public CraftingSpecEmiRecipe(RecipeHolder<?> backingRecipe, List<List<ItemStack>> displayInputSlots, List<List<ItemStack>> displayOutputSlots) {
		this.backingRecipe = backingRecipe;
		this.displayInputSlots = displayInputSlots;
		this.displayOutputSlots = displayOutputSlots;
	}

	/**
	 * Makes one ingredient per slot, in slot order, from that slot's alternatives. An empty slot
	 * becomes an ingredient of no stacks, so later slots keep their positions.
	 */
	static List<EmiIngredient> toIngredients(List<List<ItemStack>> slots) {
		return slots.stream().map(alternatives -> EmiIngredient.of(alternatives.stream().map(EmiStack::of).toList())).toList();
	}

	@Override
	public ResourceLocation getId() {
		return backingRecipe.id();
	}

	@Override
	public RecipeHolder<?> getBackingRecipe() {
		return backingRecipe;
	}

	@Override
	public List<EmiIngredient> getInputs() {
		return toIngredients(displayInputSlots);
	}

	public List<List<ItemStack>> getDisplayInputSlots() {
		return displayInputSlots;
	}

	public List<List<ItemStack>> getDisplayOutputSlots() {
		return displayOutputSlots;
	}
}
