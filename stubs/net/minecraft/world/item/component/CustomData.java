package net.minecraft.world.item.component;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's custom data component: a copied NBT compound. */
public record CustomData(CompoundTag tag) {
	public static final CustomData EMPTY = new CustomData(new CompoundTag());

	public static CustomData of(CompoundTag tag) {
		return new CustomData(tag.copy());
	}

	/**
	 * Stores even an empty tag; Minecraft removes the component then.
	 */
	public static void set(DataComponentType<CustomData> type, ItemStack stack, CompoundTag tag) {
		stack.set(type, of(tag));
	}

	public CompoundTag copyTag() {
		return tag.copy();
	}
}
