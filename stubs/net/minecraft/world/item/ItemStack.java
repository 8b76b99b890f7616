package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;

/** Stand-in for Minecraft's item stack: an item, a count and data components. */
public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0);
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	/**
	 * Reads {id, count, components}: a registered item id, an int count of 1 to 99 (1 when absent)
	 * and custom data as the only component. Anything else gives empty.
	 */
	public static Optional<ItemStack> parse(RegistryAccess registryAccess, Tag tag) {
		if (!(tag instanceof CompoundTag data) || !data.contains("id", Tag.TAG_STRING)) {
			return Optional.empty();
		}
		ResourceLocation id = ResourceLocation.tryParse(data.getString("id"));
		Registry<Item> items = registryAccess.registryOrThrow(Registries.ITEM);
		Tag countTag = data.get("count");
		// A count stored as another numeric tag is rejected here, unlike Minecraft.
		int count = countTag == null ? 1 : countTag instanceof IntTag intTag ? intTag.value() : 0;
		Tag components = data.get("components");
		if (id == null || !items.containsKey(id) || count < 1 || count > 99 || components != null && !(components instanceof CompoundTag)) {
			return Optional.empty();
		}

		ItemStack stack = new ItemStack(items.get(id), count);
		if (components instanceof CompoundTag componentData) {
			for (String key : componentData.getAllKeys()) {
				// Rejects every component but custom data, which Minecraft would accept.
				if (!DataComponents.CUSTOM_DATA.name().equals(key) || !(componentData.get(key) instanceof CompoundTag customData)) {
					return Optional.empty();
				}
				stack.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));
			}
		}
		return Optional.of(stack);
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	/**
	 * Gives null for an empty stack, where Minecraft gives air.
	 */
	public Item getItem() {
		return item;
	}

	public int getCount() {
		return count;
	}

	public void grow(int amount) {
		count += amount;
	}

	public ItemStack split(int amount) {
		ItemStack taken = copy();
		taken.count = Math.min(amount, count);
		count -= taken.count;
		return taken;
	}

	public ItemStack copy() {
		ItemStack copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}

	/**
	 * Sees only set components; Minecraft also reports the item's defaults.
	 */
	public boolean has(DataComponentType<?> type) {
		return components.containsKey(type);
	}

	@SuppressWarnings("unchecked")
	public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
		return (T) components.getOrDefault(type, defaultValue);
	}

	public <T> void set(DataComponentType<T> type, T value) {
		components.put(type, value);
	}

	@Override
	public String toString() {
		return count + " " + item + " " + components;
	}
}
