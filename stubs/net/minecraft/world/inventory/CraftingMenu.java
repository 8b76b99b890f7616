package net.minecraft.world.inventory;

/** Stand-in for Minecraft's crafting table menu: slot 0 result, 1-9 the grid by rows, 10-45 inventory and hotbar. */
public class CraftingMenu extends AbstractContainerMenu {
	public CraftingMenu() {
		for (int i = 0; i < 46; i++) {
			slots.add(new Slot());
		}
	}
}
