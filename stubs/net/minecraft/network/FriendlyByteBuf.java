package net.minecraft.network;

/** Stand-in for Minecraft's FriendlyByteBuf; only the type is used. */
public class FriendlyByteBuf {
}
