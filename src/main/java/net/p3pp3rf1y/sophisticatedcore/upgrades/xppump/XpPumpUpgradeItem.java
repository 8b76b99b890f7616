package net.p3pp3rf1y.sophisticatedcore.upgrades.xppump;

import net.minecraft.world.item.Item;

/**
 * Stores and gives back experience.
 */
public class XpPumpUpgradeItem extends Item {
}
