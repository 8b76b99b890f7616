package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/** Stand-in for DataFixerUpper's result: a value or an error message. */
public record DataResult<R>(Optional<R> result, Optional<String> error) {
	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(Optional.of(result), Optional.empty());
	}

	public static <R> DataResult<R> error(Supplier<String> message) {
		// Builds the message at once; DataFixerUpper defers calling the supplier.
		return new DataResult<>(Optional.empty(), Optional.of(message.get()));
	}

	public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
		return result.isPresent() ? function.apply(result.get()) : new DataResult<>(Optional.empty(), error);
	}
}
