/*
 * Lists the entity groups ALL, PLAYER and MOB. CODEC reads and writes each by its lowercase name,
 * so "player" decodes to PLAYER.
 */
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * Which entities an alchemy upgrade applies its potions to.
 */
public enum EntityMatch implements StringRepresentable {
	ALL, PLAYER, MOB;

	public static final Codec<EntityMatch> CODEC = StringRepresentable.fromEnum(EntityMatch::values);

	@Override
	public String getSerializedName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
