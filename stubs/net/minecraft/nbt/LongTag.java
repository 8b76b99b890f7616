package net.minecraft.nbt;

/** Stand-in for Minecraft's long NBT tag. */
public record LongTag(long value) implements NumericTag {
	@Override
	public int getId() {
		return TAG_LONG;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}
}
