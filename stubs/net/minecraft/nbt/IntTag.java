package net.minecraft.nbt;

/** Stand-in for Minecraft's int NBT tag. */
public record IntTag(int value) implements NumericTag {
	@Override
	public int getId() {
		return TAG_INT;
	}

	@Override
	public Number getAsNumber() {
		return value;
	}
}
