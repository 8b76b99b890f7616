package net.minecraft.client.gui;

/** Stand-in for Minecraft's renderer handle; draws nothing. */
public class GuiGraphics {
}
