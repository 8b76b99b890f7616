package net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.common;

/**
 * A crafting recipe that tells recipe viewers the shape of its grid.
 */
public interface IRecipeViewerCraftingSpecRecipe {
	CraftingSpec spec();

	record CraftingSpec(int width, boolean shapeless) {
	}
}
