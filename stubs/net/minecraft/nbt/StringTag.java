package net.minecraft.nbt;

/** Stand-in for Minecraft's string NBT tag. */
public record StringTag(String value) implements Tag {
	@Override
	public int getId() {
		return TAG_STRING;
	}

	public String getAsString() {
		return value;
	}
}
