/*
 * Builds a registry of two items and two fluids, stores legacy filter and tank settings as custom
 * data on two upgrade stacks, and runs LegacyUpgradeDataMigration.migrate on each. For each stack
 * it prints the result, the components and whatever custom data stays behind. Migration changes
 * each stack in place, so the stack is printed after the call. It then adds a width-2 shaped
 * ladder recipe to an EmiCraftingRecipeHandler, puts five planks in menu slot 20, calls canCraft
 * and then craft, and prints the nine grid cells row by row and the planks left over.
 */
import dev.emi.emi.api.recipe.handler.EmiCraftContext;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.common.IRecipeViewerCraftingSpecRecipe;
import net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.emi.CraftingSpecEmiRecipe;
import net.p3pp3rf1y.sophisticatedcore.compat.recipeviewers.emi.EmiCraftingRecipeHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.filter.FilterUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.util.LegacyUpgradeDataMigration;

/** Runs the library as a mod and the game (here its stand-ins) would: migrates two old upgrades, then fills a crafting grid. */
public class LibraryExample {
	static final Item STICK = new Named("stick");
	static final Item PLANKS = new Named("oak_planks");

	static class Named extends Item {
		private final String name;

		Named(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * The lambda below compiles only because spec() is this interface's one abstract method, so
	 * one lambda serves as both a recipe and its crafting spec.
	 */
	interface SpecRecipe extends Recipe, IRecipeViewerCraftingSpecRecipe {
	}

	public static void main(String[] args) {
		// tryParse without a namespace gives the minecraft namespace, so these ids match the
		// "minecraft:stick" and "minecraft:water" names in the legacy tags.
		RegistryAccess registries = new RegistryAccess(Map.of(
				Registries.ITEM, new Registry<>(Map.of(ResourceLocation.tryParse("stick"), STICK, ResourceLocation.tryParse("oak_planks"), PLANKS)),
				Registries.FLUID, new Registry<>(Map.of(ResourceLocation.tryParse("water"), new Fluid() {
					@Override
					public String toString() {
						return "water";
					}
				}, ResourceLocation.tryParse("empty"), Fluids.EMPTY))));

		// Legacy filter data: a size-3 inventory with one stick in slot 0 and two planks in slot
		// 2, an allow-list flag as byte 1, and the direction as its lowercase name.
		ListTag filterItems = new ListTag();
		filterItems.add(legacyStack(0, "minecraft:stick", 1));
		filterItems.add(legacyStack(2, "minecraft:oak_planks", 2));
		CompoundTag filters = new CompoundTag();
		filters.put("Size", new IntTag(3));
		filters.put("Items", filterItems);
		CompoundTag filterData = new CompoundTag();
		filterData.put("isAllowList", new ByteTag((byte) 1));
		filterData.put("filters", filters);
		filterData.put("direction", new StringTag("input"));

		CompoundTag contents = new CompoundTag();
		contents.put("FluidName", new StringTag("minecraft:water"));
		contents.put("Amount", new IntTag(4000));
		CompoundTag tankData = new CompoundTag();
		tankData.put("contents", contents);
		// not a boolean byte, so it stays in the custom data
		tankData.put("enabled", new StringTag("yes"));

		for (ItemStack upgrade : List.of(upgrade(new FilterUpgradeItem(), filterData), upgrade(new TankUpgradeItem(), tankData))) {
			System.out.println(upgrade.getItem().getClass().getSimpleName() + " migrated: " + LegacyUpgradeDataMigration.migrate(upgrade, registries));
			System.out.println("  components: " + upgrade);
			System.out.println("  custom data left: " + upgrade.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag());
		}

		SpecRecipe stickRecipe = () -> new IRecipeViewerCraftingSpecRecipe.CraftingSpec(2, false);
		// Inputs are read in rows of the spec width 2: planks and an empty cell, then two planks.
		// Three of the five planks are needed.
		List<ItemStack> planks = List.of(new ItemStack(PLANKS, 1));
		CraftingSpecEmiRecipe recipe = new CraftingSpecEmiRecipe(new RecipeHolder<>(ResourceLocation.tryParse("example:ladder"), stickRecipe),
				List.of(planks, List.of(), planks, planks), List.of(List.of(new ItemStack(STICK, 4))));
		EmiCraftingRecipeHandler handler = new EmiCraftingRecipeHandler();
		handler.addRecipe(recipe);
		CraftingMenu menu = new CraftingMenu();
		menu.getSlot(20).set(new ItemStack(PLANKS, 5));
		EmiCraftContext<CraftingMenu> context = new EmiCraftContext<>(menu);
		// String concatenation runs left to right, so canCraft is asked before craft changes the
		// menu.
		System.out.println("canCraft: " + handler.canCraft(recipe, context) + ", craft: " + handler.craft(recipe, context));
		// Row r prints slots 1+3r to 3+3r: row 0 is slots 1 to 3 and row 2 is slots 7 to 9. Empty
		// cells print as "-".
		for (int row = 0; row < 3; row++) {
			System.out.println("  " + menu.slots.subList(1 + row * 3, 4 + row * 3).stream().map(slot -> slot.getItem().isEmpty() ? "-" : slot.getItem().getItem().toString()).toList());
		}
		System.out.println("planks left in the inventory: " + menu.getSlot(20).getItem().getCount());
	}

	/**
	 * Old stack form with a byte Slot and a byte Count. The byte casts wrap any value above 127.
	 */
	static CompoundTag legacyStack(int slot, String id, int count) {
		CompoundTag stack = new CompoundTag();
		stack.put("Slot", new ByteTag((byte) slot));
		stack.put("id", new StringTag(id));
		stack.put("Count", new ByteTag((byte) count));
		return stack;
	}

	/**
	 * Puts the legacy compound in a one-item stack's custom data, which is where migrate reads it.
	 */
	static ItemStack upgrade(Item item, CompoundTag legacyData) {
		ItemStack stack = new ItemStack(item, 1);
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(legacyData));
		return stack;
	}
}
