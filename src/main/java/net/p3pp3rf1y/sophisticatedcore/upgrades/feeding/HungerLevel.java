package net.p3pp3rf1y.sophisticatedcore.upgrades.feeding;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * How hungry a player must be before a feeding upgrade feeds them.
 */
public enum HungerLevel implements StringRepresentable {
	ANY, HALF, FULL;

	public static final Codec<HungerLevel> CODEC = StringRepresentable.fromEnum(HungerLevel::values);

	@Override
	public String getSerializedName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
