package com.mojang.serialization;

/** Stand-in for DataFixerUpper's access to one serialized form. */
public interface DynamicOps<T> {
	DataResult<String> getStringValue(T input);
}
