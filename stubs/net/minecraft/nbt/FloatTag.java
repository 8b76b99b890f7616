package net.minecraft.nbt;

/** Stand-in for Minecraft's float NBT tag. */
public record FloatTag(float value) implements NumericTag {
	@Override
	public int getId() {
		return TAG_FLOAT;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}
}
