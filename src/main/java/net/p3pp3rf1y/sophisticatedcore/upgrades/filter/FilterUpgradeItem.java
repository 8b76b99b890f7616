package net.p3pp3rf1y.sophisticatedcore.upgrades.filter;

import net.minecraft.world.item.Item;

/**
 * Filters the items that may pass into or out of the storage.
 */
public class FilterUpgradeItem extends Item {
}
