package net.neoforged.neoforge.fluids;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.material.Fluid;

/** Stand-in for NeoForge's fluid stack: a fluid, an amount and data components. */
public record FluidStack(Fluid fluid, int amount, Map<DataComponentType<?>, Object> components) {
	public FluidStack(Fluid fluid, int amount) {
		this(fluid, amount, new LinkedHashMap<>());
	}

	public <T> void set(DataComponentType<T> type, T value) {
		components.put(type, value);
	}
}
