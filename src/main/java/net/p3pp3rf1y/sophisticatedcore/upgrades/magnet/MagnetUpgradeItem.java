package net.p3pp3rf1y.sophisticatedcore.upgrades.magnet;

import net.minecraft.world.item.Item;

/**
 * Pulls items and experience into the storage.
 */
public class MagnetUpgradeItem extends Item {
}
