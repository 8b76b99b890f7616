package net.p3pp3rf1y.sophisticatedcore.upgrades.battery;

import net.minecraft.world.item.Item;

/**
 * Stores energy.
 */
public class BatteryUpgradeItem extends Item {
}
