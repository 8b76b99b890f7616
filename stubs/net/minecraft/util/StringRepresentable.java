package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.function.Supplier;

/** Stand-in for Minecraft's named values, and the codec that reads an enum by those names. */
public interface StringRepresentable {
	String getSerializedName();

	static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
		return new Codec<>() {
			@Override
			public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
				// Reads names only; Minecraft's codec also reads ordinals when ops compress maps.
				return ops.getStringValue(input).flatMap(name -> Arrays.stream(values.get()).filter(value -> value.getSerializedName().equals(name)).findFirst()
						.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown element name: " + name)));
			}
		};
	}
}
