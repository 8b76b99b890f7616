package net.p3pp3rf1y.sophisticatedcore.upgrades.voiding;

import net.minecraft.world.item.Item;

/**
 * Destroys items.
 */
public class VoidUpgradeItem extends Item {
}
