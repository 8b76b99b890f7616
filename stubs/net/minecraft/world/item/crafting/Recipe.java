package net.minecraft.world.item.crafting;

/** Stand-in for Minecraft's recipe type. */
public interface Recipe {
}
