package net.minecraft.nbt;

/** Stand-in for Minecraft's numeric NBT tags, which read as any number type. */
public interface NumericTag extends Tag {
	Number getAsNumber();

	default byte getAsByte() {
		return getAsNumber().byteValue();
	}

	default int getAsInt() {
		return getAsNumber().intValue();
	}

	default long getAsLong() {
		return getAsNumber().longValue();
	}

	default float getAsFloat() {
		return getAsNumber().floatValue();
	}
}
