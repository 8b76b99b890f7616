package net.p3pp3rf1y.sophisticatedcore.upgrades.feeding;

import net.minecraft.world.item.Item;

/**
 * Feeds the player from the storage.
 */
public class FeedingUpgradeItem extends Item {
}
