package net.minecraft.resources;

/** Stand-in for Minecraft's typed key, here of a registry. */
public record ResourceKey<T>(ResourceLocation location) {
}
