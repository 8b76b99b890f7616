/*
 * Defines a handler for one kind of item action payload, which is read from and written to a
 * network buffer under an id, then used with a player to count the matching stacks and items and
 * to look up the inventories it targets.
 */
package net.p3pp3rf1y.sophisticatedcore.common;

import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.inventory.ItemStackKey;

public interface IItemActionPayloadHandler<T> {
	ResourceLocation id();

	/**
	 * Must read the fields in the same order that encode writes them.
	 */
	T decode(FriendlyByteBuf buf);

	void encode(FriendlyByteBuf buf, T payload);

	/**
	 * Computes the highlight for the given item-stack key and payload,
	 * returning the number of stacks and items.
	 */
	HighlightResult computeHighlight(ServerPlayer player, ItemStackKey key, T payload);

	/**
	 * Returns the inventories targeted by this payload, keyed by position.
	 */
	Map<Vec3, InventoryHandler> getTargetInventories(Player player, T payload);

    record HighlightResult(int stackCounts, int itemCounts) {
	}
}
