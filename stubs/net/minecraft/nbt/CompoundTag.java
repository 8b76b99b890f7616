package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft's compound NBT tag: tags by name, getters giving a default for a missing or other typed tag. */
public class CompoundTag implements Tag {
	/**
	 * Keeps insertion order, unlike Minecraft's CompoundTag, whose HashMap gives no key order.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	@Override
	public int getId() {
		return TAG_COMPOUND;
	}

	public Tag get(String key) {
		return tags.get(key);
	}

	public Tag put(String key, Tag value) {
		return tags.put(key, value);
	}

	public void remove(String key) {
		tags.remove(key);
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	/** TAG_ANY_NUMERIC accepts any numeric tag. */
	public boolean contains(String key, int type) {
		Tag tag = tags.get(key);
		return tag != null && (tag.getId() == type || type == TAG_ANY_NUMERIC && tag instanceof NumericTag);
	}

	public int getInt(String key) {
		return tags.get(key) instanceof NumericTag tag ? tag.getAsInt() : 0;
	}

	public byte getByte(String key) {
		return tags.get(key) instanceof NumericTag tag ? tag.getAsByte() : 0;
	}

	public String getString(String key) {
		return tags.get(key) instanceof StringTag tag ? tag.getAsString() : "";
	}

	public CompoundTag getCompound(String key) {
		return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	public Set<String> getAllKeys() {
		return tags.keySet();
	}

	public int size() {
		return tags.size();
	}

	public boolean isEmpty() {
		return tags.isEmpty();
	}

	@Override
	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((key, tag) -> copy.put(key, tag.copy()));
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CompoundTag compound && tags.equals(compound.tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		// Prints Java map text such as {a=IntTag[value=1]}, unlike Minecraft, which prints SNBT
		// like {a:1}.
		return tags.toString();
	}
}
