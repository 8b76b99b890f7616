package net.minecraft.world.phys;

/** Stand-in for Minecraft's Vec3; only the type is used. */
public class Vec3 {
}
