package net.minecraft.world.level.material;

/** Stand-in for Minecraft's built-in fluids. */
public final class Fluids {
	public static final Fluid EMPTY = new Fluid();

	private Fluids() {
	}
}
