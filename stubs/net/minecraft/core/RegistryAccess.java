package net.minecraft.core;

import java.util.Map;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's registries of a world, by registry key. */
public record RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) {
	@SuppressWarnings("unchecked")
	public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
		Registry<?> registry = registries.get(key);
		if (registry == null) {
			throw new IllegalStateException("Missing registry: " + key);
		}
		return (Registry<E>) registry;
	}
}
