package net.p3pp3rf1y.sophisticatedcore.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.Tag;

/**
 * Turns item stacks saved before data components into the form that ItemStack.parse reads.
 */
public final class LegacyItemStackMigration {
	private LegacyItemStackMigration() {
	}

	/**
	 * A legacy {id, Count: byte, tag: {...}} becomes {id, count: int, components: {custom data}}.
	 * A tag without Count is already current and is returned as it is.
	 */
	public static CompoundTag normalizeItemStack(CompoundTag itemTag) {
		if (!itemTag.contains("Count")) {
			return itemTag;
		}

		CompoundTag normalized = itemTag.copy();
		normalized.remove("Count");
		normalized.remove("tag");
		normalized.put("count", new IntTag(itemTag.getInt("Count")));
		Tag customData = itemTag.get("tag");
		if (customData != null) {
			CompoundTag components = new CompoundTag();
			components.put("minecraft:custom_data", customData);
			normalized.put("components", components);
		}
		return normalized;
	}
}
