/*
 * Names the three ways a filter matches first, which CODEC writes as "item", "mod" and "tags". A
 * legacy primaryMatch "tags" becomes TAGS.
 */
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * What a filter matches stacks by first.
 */
public enum PrimaryMatch implements StringRepresentable {
	ITEM, MOD, TAGS;

	public static final Codec<PrimaryMatch> CODEC = StringRepresentable.fromEnum(PrimaryMatch::values);

	@Override
	public String getSerializedName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
