package net.neoforged.neoforge.fluids;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.material.Fluid;

/** Stand-in for NeoForge's immutable fluid content component. */
public record SimpleFluidContent(Fluid fluid, int amount, Map<DataComponentType<?>, Object> components) {
	/**
	 * Unlike NeoForge, empty stacks don't map to EMPTY.
	 */
	public static SimpleFluidContent copyOf(FluidStack stack) {
		return new SimpleFluidContent(stack.fluid(), stack.amount(), Map.copyOf(stack.components()));
	}
}
