package dev.emi.emi.api.recipe.handler;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.Widget;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Stand-in for EMI's slot based recipe handler, which moves a recipe's inputs into a menu's crafting slots. */
public interface StandardRecipeHandler<T extends AbstractContainerMenu> {
	List<Slot> getInputSources(T handler);

	List<Slot> getCraftingSlots(T handler);

	default Slot getOutputSlot(T handler) {
		return null;
	}

	boolean supportsRecipe(EmiRecipe recipe);

	default boolean canCraft(EmiRecipe recipe, EmiCraftContext<T> context) {
		return findSources(recipe, context.getScreenHandler()) != null;
	}

	default boolean craft(EmiRecipe recipe, EmiCraftContext<T> context) {
		List<Slot> sources = findSources(recipe, context.getScreenHandler());
		if (sources == null) {
			return false;
		}
		List<ItemStack> taken = sources.stream().map(source -> source == null ? ItemStack.EMPTY : source.getItem().split(1)).toList();
		List<Slot> craftingSlots = getCraftingSlots(context.getScreenHandler());
		for (int i = 0; i < taken.size(); i++) {
			if (!taken.get(i).isEmpty()) {
				ItemStack current = craftingSlots.get(i).getItem();
				if (current.isEmpty()) {
					craftingSlots.get(i).set(taken.get(i));
				} else if (current.getItem() == taken.get(i).getItem()) {
					current.grow(1);
				} else {
					// a cell holding another item is left as it is, and the item goes back
					sources.get(i).getItem().grow(1);
				}
			}
		}
		return true;
	}

	/** Stand-in for EMI's slot highlight: draws nothing. */
	default void render(EmiRecipe recipe, EmiCraftContext<T> context, List<Widget> widgets, GuiGraphics draw) {
	}

	/**
	 * The source slot of one item for each input, null for an empty input, or null in all when an
	 * input can't be had.
	 */
	private List<Slot> findSources(EmiRecipe recipe, T handler) {
		Map<Slot, Integer> used = new IdentityHashMap<>();
		List<Slot> sources = new ArrayList<>();
		for (EmiIngredient input : recipe.getInputs()) {
			Slot source = null;
			if (!input.isEmpty()) {
				source = getInputSources(handler).stream()
						.filter(slot -> slot.getItem().getCount() > used.getOrDefault(slot, 0)
								&& input.getEmiStacks().stream().anyMatch(stack -> stack.getItemStack().getItem() == slot.getItem().getItem()))
						.findFirst().orElse(null);
				if (source == null) {
					return null;
				}
				used.merge(source, 1, Integer::sum);
			}
			sources.add(source);
		}
		return sources;
	}
}
