/*
 * Three pass directions, written by CODEC as "both", "input" and "output". A legacy filter
 * direction "input" becomes INPUT.
 */
package net.p3pp3rf1y.sophisticatedcore.upgrades.filter;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * Which way a filter upgrade lets items pass.
 */
public enum Direction implements StringRepresentable {
	BOTH, INPUT, OUTPUT;

	public static final Codec<Direction> CODEC = StringRepresentable.fromEnum(Direction::values);

	@Override
	public String getSerializedName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
