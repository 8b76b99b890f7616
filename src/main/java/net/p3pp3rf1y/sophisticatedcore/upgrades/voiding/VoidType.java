package net.p3pp3rf1y.sophisticatedcore.upgrades.voiding;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * Which items a void upgrade destroys: all that match, or only what no slot can take.
 */
public enum VoidType implements StringRepresentable {
	ALWAYS, SLOT_OVERFLOW;

	public static final Codec<VoidType> CODEC = StringRepresentable.fromEnum(VoidType::values);

	@Override
	public String getSerializedName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
