package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;

/** Stand-in for Minecraft's registry keys. */
public final class Registries {
	public static final ResourceKey<Registry<Item>> ITEM = new ResourceKey<>(ResourceLocation.tryParse("item"));
	public static final ResourceKey<Registry<Fluid>> FLUID = new ResourceKey<>(ResourceLocation.tryParse("fluid"));

	private Registries() {
	}
}
