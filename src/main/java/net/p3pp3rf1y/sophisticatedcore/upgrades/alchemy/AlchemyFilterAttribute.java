package net.p3pp3rf1y.sophisticatedcore.upgrades.alchemy;

import net.minecraft.world.item.ItemStack;

/**
 * One filter of an alchemy upgrade: the potion stack, and when it applies by the value.
 */
public record AlchemyFilterAttribute(ItemStack filter, AlchemyCondition condition, float value) {
}
