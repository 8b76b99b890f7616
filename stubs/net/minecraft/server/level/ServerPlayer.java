package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's server side player; only the type is used. */
public class ServerPlayer extends Player {
}
