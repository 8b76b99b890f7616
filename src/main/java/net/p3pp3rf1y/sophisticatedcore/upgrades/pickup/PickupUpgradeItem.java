package net.p3pp3rf1y.sophisticatedcore.upgrades.pickup;

import net.minecraft.world.item.Item;

/**
 * Picks items up into the storage.
 */
public class PickupUpgradeItem extends Item {
}
