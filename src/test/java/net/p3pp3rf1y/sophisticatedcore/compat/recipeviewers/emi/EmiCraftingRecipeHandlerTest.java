/*
 * Drives EmiCraftingRecipeHandler on a CraftingMenu whose slots 1 to 9 form the 3x3 grid and whose
 * higher slots, such as 10, 20 and 40, hold the items to draw from. Each test adds a recipe,
 * places stacks with give, calls the handler and checks the grid and the leftover counts. JUnit
 * makes a new instance per test, so every test starts with a fresh handler, menu and context.
 */
package net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.emi;

import dev.emi.emi.api.recipe.handler.EmiCraftContext;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.common.GroupedCraftingRecipe;
import net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.common.IRecipeViewerCraftingSpecRecipe;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EmiCraftingRecipeHandlerTest {
	private static final Item PLANKS = new Item();
	private static final Item STICK = new Item();
	private static final Item STONE = new Item();
	private static final ResourceLocation ID = ResourceLocation.tryParse("test:recipe");

	private final EmiCraftingRecipeHandler handler = new EmiCraftingRecipeHandler();
	private final CraftingMenu menu = new CraftingMenu();
	private final EmiCraftContext<CraftingMenu> context = new EmiCraftContext<>(menu);

	private interface SpecRecipe extends Recipe, IRecipeViewerCraftingSpecRecipe {
	}

	/**
	 * Wraps a width and a shapeless flag in a lambda spec recipe under one fixed id, with a single
	 * stone as the output slot.
	 */
	private static CraftingSpecEmiRecipe specRecipe(int width, boolean shapeless, List<List<ItemStack>> inputs) {
		SpecRecipe recipe = () -> new IRecipeViewerCraftingSpecRecipe.CraftingSpec(width, shapeless);
		return new CraftingSpecEmiRecipe(new RecipeHolder<>(ID, recipe), inputs, List.of(List.of(new ItemStack(STONE, 1))));
	}

	private static List<ItemStack> of(Item item) {
		return List.of(new ItemStack(item, 1));
	}

	private void give(int slot, Item item, int count) {
		menu.getSlot(slot).set(new ItemStack(item, count));
	}

	/** The items of the nine grid cells, null for an empty cell. */
	private List<Item> grid() {
		// subList(1, 10) is slots 1 to 9, read row by row.
		return menu.slots.subList(1, 10).stream().map(slot -> slot.getItem().isEmpty() ? null : slot.getItem().getItem()).toList();
	}

	/**
	 * Width 2 places inputs 0 and 1 in cells 0 and 1 and inputs 2 and 3 in cells 3 and 4, leaving
	 * cell 2 empty. Taking two of the three planks leaves 1, and taking both sticks empties slot
	 * 40.
	 */
	@Test
	void shapedRecipeOfWidthTwoFillsTheGridByRows() {
		CraftingSpecEmiRecipe recipe = specRecipe(2, false, List.of(of(PLANKS), of(PLANKS), of(STICK), of(STICK)));
		handler.addRecipe(recipe);
		give(10, PLANKS, 3);
		give(40, STICK, 2);

		assertTrue(handler.supportsRecipe(recipe));
		assertTrue(handler.canCraft(recipe, context));
		assertTrue(handler.craft(recipe, context));
		assertEquals(Arrays.asList(PLANKS, PLANKS, null, STICK, STICK, null, null, null, null), grid());
		assertEquals(1, menu.getSlot(10).getItem().getCount());
		assertTrue(menu.getSlot(40).getItem().isEmpty());
	}

	/**
	 * The two empty inputs are dropped, and planks then stick fill cells 0 and 1 in recipe order,
	 * even though the stick sits in the earlier slot 20.
	 */
	@Test
	void shapelessRecipeKeepsNoEmptyInputs() {
		CraftingSpecEmiRecipe recipe = specRecipe(2, true, List.of(List.of(), of(PLANKS), List.of(), of(STICK)));
		handler.addRecipe(recipe);
		give(20, STICK, 1);
		give(21, PLANKS, 1);

		assertTrue(handler.craft(recipe, context));
		assertEquals(Arrays.asList(PLANKS, STICK, null, null, null, null, null, null, null), grid());
	}

	/**
	 * The empty first slot keeps cell 0 empty. The second slot accepts planks or stone, so the
	 * only stone present lands in cell 1, and having two results does not block the transfer.
	 */
	@Test
	void groupedRecipeWithSeveralResultsTransfersAnyAlternative() {
		GroupedCraftingRecipe grouped = new GroupedCraftingRecipe(3, List.of(List.of(), List.of(new ItemStack(PLANKS, 1), new ItemStack(STONE, 1))),
				List.of(new ItemStack(STICK, 4), new ItemStack(STONE, 2)));
		GroupedCraftingEmiRecipe recipe = new GroupedCraftingEmiRecipe(new RecipeHolder<>(ID, grouped));
		handler.addRecipe(recipe);
		give(30, STONE, 1);

		assertTrue(handler.canCraft(recipe, context));
		assertTrue(handler.craft(recipe, context));
		assertEquals(Arrays.asList(null, STONE, null, null, null, null, null, null, null), grid());
	}

	/**
	 * A recipe never added is refused by all three calls. The added one needs two planks but only
	 * one exists, so craft fails and nothing moves.
	 */
	@Test
	void refusesRecipesNeverAddedOrLackingIngredients() {
		CraftingSpecEmiRecipe added = specRecipe(3, false, List.of(of(PLANKS), of(PLANKS)));
		CraftingSpecEmiRecipe neverAdded = specRecipe(3, false, List.of(of(PLANKS)));
		handler.addRecipe(added);
		give(10, PLANKS, 1);

		assertFalse(handler.supportsRecipe(neverAdded));
		assertFalse(handler.canCraft(neverAdded, context));
		assertFalse(handler.craft(neverAdded, context));
		assertFalse(handler.canCraft(added, context));
		assertFalse(handler.craft(added, context));
		assertEquals(1, menu.getSlot(10).getItem().getCount());
		assertTrue(grid().stream().allMatch(item -> item == null));
	}
}
