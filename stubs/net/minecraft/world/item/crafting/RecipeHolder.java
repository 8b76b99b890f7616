package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's registered recipe: its id and value. */
public record RecipeHolder<T extends Recipe>(ResourceLocation id, T value) {
}
