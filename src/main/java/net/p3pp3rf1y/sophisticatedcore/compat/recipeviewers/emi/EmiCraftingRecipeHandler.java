/*
 * Lets EMI move ingredients into a crafting table for recipes registered here, by pairing each
 * registered display recipe with a standard crafting recipe that is built only when first needed.
 * The addRecipe overloads collect the shapeless flag, grid width, per-slot alternatives and
 * output, then store a memoized builder for them. canCraft, craft and render look up that builder
 * and pass the built recipe to EMI's default handling. Recipes that were never registered are
 * refused or skipped.
 */
package net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.emi;

import com.google.common.base.Suppliers;

import dev.emi.emi.api.recipe.EmiCraftingRecipe;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.Widget;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.common.GroupedCraftingRecipe;
import net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.common.IRecipeViewerCraftingSpecRecipe;

public class EmiCraftingRecipeHandler implements StandardRecipeHandler<CraftingMenu> {
	/**
	 * Keyed by object identity, so a lookup only succeeds with the same recipe instance that was
	 * registered, and re-adding that instance replaces its entry.
	 */
	private final Map<EmiRecipe, Supplier<EmiRecipe>> transferRecipes = new IdentityHashMap<>();

	public void addRecipe(CraftingSpecEmiRecipe recipe) {
		IRecipeViewerCraftingSpecRecipe backingRecipe = (IRecipeViewerCraftingSpecRecipe) recipe.getBackingRecipe().value();
		addRecipe(recipe, backingRecipe.spec().shapeless(), backingRecipe.spec().width(), recipe.getDisplayInputSlots(),
				recipe.getDisplayOutputSlots().getFirst().getFirst());
	}

	public void addRecipe(GroupedCraftingEmiRecipe recipe) {
		GroupedCraftingRecipe backingRecipe = (GroupedCraftingRecipe) recipe.getBackingRecipe().value();
		addRecipe(recipe, false, backingRecipe.getDisplayWidth(), backingRecipe.getInputSlots(),
				backingRecipe.getResultStacks().getFirst());
	}

	public void addRecipe(EmiRecipe recipe, boolean shapeless, int width, List<List<ItemStack>> inputSlots, ItemStack output) {
		// Memoizing delays building until the first lookup that needs the recipe, then reuses the
		// result on later calls.
		transferRecipes.put(recipe, Suppliers.memoize(() -> createTransferRecipe(recipe, shapeless, width, inputSlots, output)));
	}

	private static EmiRecipe createTransferRecipe(EmiRecipe recipe, boolean shapeless, int width, List<List<ItemStack>> inputSlots, ItemStack output) {
		List<EmiIngredient> inputs = new ArrayList<>();

		for (int i = 0; i < inputSlots.size(); i++) {
			List<ItemStack> alternatives = inputSlots.get(i);
			// An empty alternatives list becomes EmiStack.EMPTY, which stands for a blank grid
			// cell.
			var ingredient = alternatives.isEmpty() ? EmiStack.EMPTY : EmiIngredient.of(alternatives.stream().map(EmiStack::of).toList());

			// Shapeless recipes drop blank cells because position does not matter, while shaped
			// recipes keep them so that cell positions stay aligned.
			if (!shapeless || !ingredient.isEmpty()) {
				inputs.add(ingredient);
			}

			// pad each shaped row out to the 3-wide crafting grid
			if (!shapeless && ((i + 1) % width) == 0) {
				// With width 2 and four input slots, one EMPTY is added after i = 1 and one after
				// i = 3, giving six entries laid out as two rows of three.
				for (int column = width; column < 3; column++) {
					inputs.add(EmiStack.EMPTY);
				}
			}
		}

		return new EmiCraftingRecipe(inputs, EmiStack.of(output), recipe.getId(), shapeless);
	}

	@Override
	public List<Slot> getInputSources(CraftingMenu menu) {
		// Slots 1 to 45 cover the 3x3 grid plus the player inventory and hotbar, so ingredients
		// can come from either.
		return menu.slots.subList(1, 46);
	}

	@Override
	public List<Slot> getCraftingSlots(CraftingMenu menu) {
		// The 3x3 grid sits right after the result slot at index 0.
		return menu.slots.subList(1, 10);
	}

	@Override
	public Slot getOutputSlot(CraftingMenu menu) {
		return menu.getSlot(0);
	}

	public boolean supportsRecipe(EmiRecipe recipe) {
		return transferRecipes.containsKey(recipe);
	}

	@Override
	public boolean canCraft(EmiRecipe recipe, EmiCraftContext<CraftingMenu> context) {
		Supplier<EmiRecipe> transferRecipe = transferRecipes.get(recipe);
		// Any unregistered recipe reports false instead of using EMI's default check.
		return transferRecipe != null && StandardRecipeHandler.super.canCraft(transferRecipe.get(), context);
	}

	@Override
	public boolean craft(EmiRecipe recipe, EmiCraftContext<CraftingMenu> context) {
		Supplier<EmiRecipe> transferRecipe = transferRecipes.get(recipe);
		return transferRecipe != null && StandardRecipeHandler.super.craft(transferRecipe.get(), context);
	}

	@Override
	public void render(EmiRecipe recipe, EmiCraftContext<CraftingMenu> context, List<Widget> widgets, GuiGraphics draw) {
		Supplier<EmiRecipe> transferRecipe = transferRecipes.get(recipe);
		if (transferRecipe != null) {
			StandardRecipeHandler.super.render(transferRecipe.get(), context, widgets, draw);
		}
	}
}
