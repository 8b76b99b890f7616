package com.mojang.serialization;

/** Stand-in for DataFixerUpper's codec: only its decoding. */
public interface Codec<A> {
	<T> DataResult<A> parse(DynamicOps<T> ops, T input);
}
