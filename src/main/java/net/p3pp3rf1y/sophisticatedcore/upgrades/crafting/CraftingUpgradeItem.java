package net.p3pp3rf1y.sophisticatedcore.upgrades.crafting;

import net.minecraft.world.item.Item;

/**
 * Adds a crafting grid.
 */
public class CraftingUpgradeItem extends Item {
}
