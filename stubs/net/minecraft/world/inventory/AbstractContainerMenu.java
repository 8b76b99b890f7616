package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's container menu: its slots. */
public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();

	public Slot getSlot(int slotId) {
		return slots.get(slotId);
	}
}
