package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's container contents component: copied stacks by slot. */
public record ItemContainerContents(List<ItemStack> items) {
	public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());

	public static ItemContainerContents fromItems(List<ItemStack> items) {
		return new ItemContainerContents(items.stream().map(ItemStack::copy).toList());
	}
}
