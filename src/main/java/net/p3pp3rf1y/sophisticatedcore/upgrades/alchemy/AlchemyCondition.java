/*
 * CODEC serialises NEVER, BELOW and ABOVE by lowercase name. The migration tests turn "below" into
 * BELOW and give NEVER to a filter entry with no condition.
 */
package net.p3pp3rf1y.sophisticatedcore.upgrades.alchemy;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * When an alchemy filter attribute applies, by its value.
 */
public enum AlchemyCondition implements StringRepresentable {
	NEVER, BELOW, ABOVE;

	public static final Codec<AlchemyCondition> CODEC = StringRepresentable.fromEnum(AlchemyCondition::values);

	@Override
	public String getSerializedName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
