package net.p3pp3rf1y.sophisticatedcore.upgrades.blockconverter;

import net.minecraft.world.item.Item;

/**
 * Converts an input block by a recipe.
 */
public class BlockConverterUpgradeItem extends Item {
}
