package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's registry: values by id. */
public record Registry<T>(Map<ResourceLocation, T> entries) {
	public boolean containsKey(ResourceLocation id) {
		return entries.containsKey(id);
	}

	public T get(ResourceLocation id) {
		return entries.get(id);
	}
}
