package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * The settings of an upgrade's item filter.
 */
public record FilterAttributes(Set<TagKey<Item>> tagKeys, boolean isAllowList, boolean matchDurability, boolean matchComponents,
		PrimaryMatch primaryMatch, boolean matchAnyTag, ItemContainerContents filterItems, boolean filterByStorage, boolean filterByInventory) {
}
