package net.p3pp3rf1y.sophisticatedcore.util;

import net.minecraft.world.item.ItemStack;

/**
 * An unchanging copy of one item stack, as kept in a data component.
 */
public record SimpleItemContent(ItemStack stack) {
	public static SimpleItemContent copyOf(ItemStack stack) {
		return new SimpleItemContent(stack.copy());
	}
}
