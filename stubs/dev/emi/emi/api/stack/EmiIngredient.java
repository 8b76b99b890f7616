package dev.emi.emi.api.stack;

import java.util.List;

/** Stand-in for EMI's ingredient: the stacks that any one of may fill a slot. */
public interface EmiIngredient {
	List<EmiStack> getEmiStacks();

	default boolean isEmpty() {
		return getEmiStacks().isEmpty();
	}

	static EmiIngredient of(List<? extends EmiIngredient> list) {
		List<EmiStack> stacks = list.stream().flatMap(ingredient -> ingredient.getEmiStacks().stream()).toList();
		return () -> stacks;
	}
}
