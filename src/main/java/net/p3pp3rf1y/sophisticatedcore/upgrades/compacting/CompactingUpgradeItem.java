package net.p3pp3rf1y.sophisticatedcore.upgrades.compacting;

import net.minecraft.world.item.Item;

/**
 * Compacts items into their block forms.
 */
public class CompactingUpgradeItem extends Item {
}
