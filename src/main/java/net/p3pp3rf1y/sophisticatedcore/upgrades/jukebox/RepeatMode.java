/*
 * The jukebox repeat modes, read and written by CODEC under their lowercase names, so a legacy
 * repeatMode "one" becomes ONE.
 */
package net.p3pp3rf1y.sophisticatedcore.upgrades.jukebox;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * How a jukebox upgrade repeats its discs.
 */
public enum RepeatMode implements StringRepresentable {
	ALL, ONE, NO;

	public static final Codec<RepeatMode> CODEC = StringRepresentable.fromEnum(RepeatMode::values);

	@Override
	public String getSerializedName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
