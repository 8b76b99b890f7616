package net.minecraft.world.entity.player;

/** Stand-in for Minecraft's Player; only the type is used. */
public class Player {
}
