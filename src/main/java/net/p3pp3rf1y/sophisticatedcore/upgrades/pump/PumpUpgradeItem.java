package net.p3pp3rf1y.sophisticatedcore.upgrades.pump;

import net.minecraft.world.item.Item;

/**
 * Moves fluids into and out of the storage's tanks.
 */
public class PumpUpgradeItem extends Item {
}
