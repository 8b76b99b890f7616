/*
 * The experience pump's directions, INPUT, OUTPUT and OFF, which CODEC maps to and from lowercase
 * names. The legacy direction "output" becomes OUTPUT.
 */
package net.p3pp3rf1y.sophisticatedcore.upgrades.xppump;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * Which way an experience pump moves experience.
 */
public enum AutomationDirection implements StringRepresentable {
	INPUT, OUTPUT, OFF;

	public static final Codec<AutomationDirection> CODEC = StringRepresentable.fromEnum(AutomationDirection::values);

	@Override
	public String getSerializedName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
