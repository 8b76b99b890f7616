package net.p3pp3rf1y.sophisticatedcore.upgrades.alchemy;

import net.minecraft.world.item.Item;

/**
 * Applies potions by its filter attributes.
 */
public class AlchemyUpgradeItem extends Item {
}
