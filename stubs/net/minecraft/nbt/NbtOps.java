package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/** Stand-in for Minecraft's NBT access for codecs. */
public final class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();

	@Override
	public DataResult<String> getStringValue(Tag input) {
		return input instanceof StringTag tag ? DataResult.success(tag.getAsString()) : DataResult.error(() -> "Not a string: " + input);
	}
}
