package dev.emi.emi.api.stack;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Stand-in for EMI's stack: one item stack. */
public final class EmiStack implements EmiIngredient {
	public static final EmiStack EMPTY = new EmiStack(ItemStack.EMPTY);
	private final ItemStack stack;

	private EmiStack(ItemStack stack) {
		this.stack = stack;
	}

	public static EmiStack of(ItemStack stack) {
		return new EmiStack(stack.copy());
	}

	public ItemStack getItemStack() {
		return stack;
	}

	@Override
	public List<EmiStack> getEmiStacks() {
		// Empty lists nothing here; EMI's stack always lists itself.
		return stack.isEmpty() ? List.of() : List.of(this);
	}
}
