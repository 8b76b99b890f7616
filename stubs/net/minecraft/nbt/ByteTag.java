package net.minecraft.nbt;

/** Stand-in for Minecraft's byte NBT tag. */
public record ByteTag(byte value) implements NumericTag {
	@Override
	public int getId() {
		return TAG_BYTE;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}
}
