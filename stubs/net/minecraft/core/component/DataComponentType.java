package net.minecraft.core.component;

/** Stand-in for Minecraft's data component type, known by its name. */
public record DataComponentType<T>(String name) {
	@Override
	public String toString() {
		return name;
	}
}
