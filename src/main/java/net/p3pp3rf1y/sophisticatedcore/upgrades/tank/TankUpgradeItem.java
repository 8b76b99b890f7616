package net.p3pp3rf1y.sophisticatedcore.upgrades.tank;

import net.minecraft.world.item.Item;

/**
 * Holds a fluid.
 */
public class TankUpgradeItem extends Item {
}
