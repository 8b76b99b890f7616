package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

/** Stand-in for Minecraft's built-in data components. */
public final class DataComponents {
	public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data");

	private DataComponents() {
	}
}
