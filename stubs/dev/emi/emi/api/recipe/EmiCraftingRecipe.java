package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for EMI's crafting table recipe, shaped ones given as a 3-wide list of inputs. */
public class EmiCraftingRecipe implements EmiRecipe {
	protected final List<EmiIngredient> input;
	/**
	 * The output is never returned here; EMI's class returns it from getOutputs.
	 */
	protected final EmiStack output;
	protected final ResourceLocation id;
	public final boolean shapeless;

	public EmiCraftingRecipe(List<EmiIngredient> input, EmiStack output, ResourceLocation id, boolean shapeless) {
		this.input = input;
		this.output = output;
		this.id = id;
		this.shapeless = shapeless;
	}

	@Override
	public ResourceLocation getId() {
		return id;
	}

	@Override
	public List<EmiIngredient> getInputs() {
		return input;
	}
}
