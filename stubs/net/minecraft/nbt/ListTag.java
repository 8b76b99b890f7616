/*
 * Mixes element types; Minecraft's ListTag rejects that.
 */
package net.minecraft.nbt;

import java.util.ArrayList;

/** Stand-in for Minecraft's list NBT tag. */
public class ListTag extends ArrayList<Tag> implements Tag {
	@Override
	public int getId() {
		return TAG_LIST;
	}

	@Override
	public ListTag copy() {
		ListTag copy = new ListTag();
		forEach(tag -> copy.add(tag.copy()));
		return copy;
	}
}
