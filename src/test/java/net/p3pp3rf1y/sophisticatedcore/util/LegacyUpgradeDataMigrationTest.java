/*
 * Checks LegacyUpgradeDataMigration.migrate. It is expected to move each recognised legacy key
 * from an upgrade stack's custom data into its component, drop keys whose component is already
 * set, and leave unparseable keys behind. It returns true when it changed the stack, and false,
 * with the custom data untouched, when it did not. The parameterised test pairs an item of each
 * core upgrade kind with a legacy compound and the component values it must give. The other tests
 * cover migrators registered for one class, existing components, keys that only migrate as a
 * group, and malformed inventories and values. Ids resolve against REGISTRIES, which knows only
 * minecraft:stick, minecraft:water and minecraft:empty.
 */
package net.p3pp3rf1y.sophisticatedcore.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.p3pp3rf1y.sophisticatedcore.upgrades.EntityMatch;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterAttributes;
import net.p3pp3rf1y.sophisticatedcore.upgrades.PrimaryMatch;
import net.p3pp3rf1y.sophisticatedcore.upgrades.alchemy.AlchemyCondition;
import net.p3pp3rf1y.sophisticatedcore.upgrades.alchemy.AlchemyFilterAttribute;
import net.p3pp3rf1y.sophisticatedcore.upgrades.alchemy.AlchemyUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.battery.BatteryUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.blockconverter.BlockConverterUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.compacting.CompactingUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.cooking.IAutoCookingUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.cooking.ICookingUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.crafting.CraftingUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.feeding.FeedingUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.feeding.HungerLevel;
import net.p3pp3rf1y.sophisticatedcore.upgrades.filter.Direction;
import net.p3pp3rf1y.sophisticatedcore.upgrades.filter.FilterUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.jukebox.JukeboxUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.jukebox.RepeatMode;
import net.p3pp3rf1y.sophisticatedcore.upgrades.magnet.MagnetUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.pickup.PickupUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.pump.PumpUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.tank.TankUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.voiding.VoidType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.voiding.VoidUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.xppump.AutomationDirection;
import net.p3pp3rf1y.sophisticatedcore.upgrades.xppump.XpPumpUpgradeItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

import static net.p3pp3rf1y.sophisticatedcore.init.ModCoreDataComponents.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LegacyUpgradeDataMigrationTest {
	/**
	 * The one item and one fluid that REGISTRIES resolves. Expected values are built from these
	 * same instances.
	 */
	private static final Item STICK = new Item();
	private static final Fluid WATER = new Fluid();
	private static final RegistryAccess REGISTRIES = new RegistryAccess(Map.of(
			Registries.ITEM, new Registry<>(Map.of(id("minecraft:stick"), STICK)),
			Registries.FLUID, new Registry<>(Map.of(id("minecraft:water"), WATER, id("minecraft:empty"), Fluids.EMPTY))));

	/**
	 * Cooking only, so its expected components lack the input and fuel filters that
	 * AutoCookingItem adds.
	 */
	private static class CookingItem extends Item implements ICookingUpgradeItem {
	}

	private static class AutoCookingItem extends Item implements ICookingUpgradeItem, IAutoCookingUpgradeItem {
	}

	/**
	 * Target of the migrator registered in the module test. ModuleSubItem checks that a subclass
	 * does not inherit that migrator.
	 */
	private static class ModuleItem extends Item {
	}

	private static class ModuleSubItem extends ModuleItem {
	}

	private static class TransformationItem extends Item {
	}

	private static ResourceLocation id(String id) {
		return ResourceLocation.tryParse(id);
	}

	/**
	 * Legacy flags and counts are byte tags. The cast wraps values above 127.
	 */
	private static ByteTag b(int value) {
		return new ByteTag((byte) value);
	}

	private static IntTag i(int value) {
		return new IntTag(value);
	}

	private static StringTag s(String value) {
		return new StringTag(value);
	}

	/**
	 * Takes alternating String keys and Tag values. An odd count fails on the missing value, and a
	 * later duplicate key replaces the earlier one.
	 */
	private static CompoundTag tag(Object... keysAndValues) {
		CompoundTag tag = new CompoundTag();
		for (int index = 0; index < keysAndValues.length; index += 2) {
			tag.put((String) keysAndValues[index], (Tag) keysAndValues[index + 1]);
		}
		return tag;
	}

	private static ListTag list(Tag... tags) {
		ListTag list = new ListTag();
		list.addAll(List.of(tags));
		return list;
	}

	/**
	 * Legacy stack form: a byte Slot, a namespaced id and a byte Count.
	 */
	private static CompoundTag stick(int slot, int count) {
		return tag("Slot", b(slot), "id", s("minecraft:stick"), "Count", b(count));
	}

	/**
	 * Legacy inventory form: an int Size and an Items list. The tests reject a byte Size and a
	 * Size of 257.
	 */
	private static CompoundTag inventory(int size, Tag... items) {
		return tag("Size", i(size), "Items", list(items));
	}

	/** The contents of inventory(2, stick(1, 3)). */
	private static ItemContainerContents sticks() {
		// Size 2 gives two entries: slot 0 empty and slot 1 with three sticks.
		return ItemContainerContents.fromItems(List.of(ItemStack.EMPTY, new ItemStack(STICK, 3)));
	}

	/**
	 * Sets matchDurability, matchComponents, filterByStorage and filterByInventory to false and
	 * matchAnyTag to true, the values expected when the legacy data lacks those keys.
	 */
	private static FilterAttributes filter(boolean isAllowList, Set<TagKey<Item>> tags, PrimaryMatch primaryMatch, ItemContainerContents filters) {
		return new FilterAttributes(tags, isAllowList, false, false, primaryMatch, true, filters, false, false);
	}

	/**
	 * No tags, ITEM as primary match and no items. For example, the compacting upgrade's
	 * isAllowList byte 1 is expected as filter(true).
	 */
	private static FilterAttributes filter(boolean isAllowList) {
		return filter(isAllowList, Set.of(), PrimaryMatch.ITEM, ItemContainerContents.EMPTY);
	}

	/**
	 * Custom data is set only for a non-null compound, which matches a legacy fluid "Tag". An
	 * amount of 1000 without one is a plain filter fluid.
	 */
	private static SimpleFluidContent water(int amount, CompoundTag customData) {
		FluidStack stack = new FluidStack(WATER, amount);
		if (customData != null) {
			stack.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));
		}
		return SimpleFluidContent.copyOf(stack);
	}

	/**
	 * One upgrade with the legacy compound as its custom data, the input that migrate reads.
	 */
	private static ItemStack stack(Item item, CompoundTag legacyData) {
		ItemStack stack = new ItemStack(item, 1);
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(legacyData));
		return stack;
	}

	/**
	 * Defaults to CustomData.EMPTY, so a stack whose custom data was removed and one left with an
	 * empty compound both give tag().
	 */
	private static CompoundTag left(ItemStack stack) {
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
	}

	/**
	 * Null when the component is absent, so assertEquals(null, ...) means the component was never
	 * set.
	 */
	private static <T> T get(ItemStack stack, Supplier<DataComponentType<T>> component) {
		return stack.getOrDefault(component.get(), null);
	}

	/** Components hold stacks, which have no equals: they are compared by what they show. */
	private static void assertShown(Object expected, Object actual) {
		// String.valueOf also turns null into "null", so a missing component fails against a real
		// value.
		assertEquals(String.valueOf(expected), String.valueOf(actual));
	}

	/**
	 * Each entry is an upgrade item, its legacy compound and the components expected afterwards.
	 * fluidFilters only holds the list so that the void and pump entries can reuse it; cooked
	 * lists the components each cooking upgrade should receive.
	 */
	static Stream<Arguments> coreMigrations() {
		CompoundTag fluidFilters = tag("fluidFilters", list(tag("FluidName", s("minecraft:water"), "Amount", i(1000))));
		CompoundTag cooking = tag("cookingInventory", inventory(2, stick(1, 3)), "storedXp", new FloatTag(1.5f), "recipesUsed", tag("minecraft:torch", i(2)),
				"burnTimeFinish", new LongTag(40), "burnTimeTotal", i(20), "cookTimeFinish", new LongTag(30), "cookTimeTotal", i(10), "isCooking", b(1));
		Map<DataComponentType<?>, Object> cooked = Map.of(COOKING_INVENTORY.get(), sticks(), STORED_XP.get(), 1.5f, RECIPES_USED.get(), Map.of(id("minecraft:torch"), 2),
				BURN_TIME_FINISH.get(), 40L, BURN_TIME_TOTAL.get(), 20, COOK_TIME_FINISH.get(), 30L, COOK_TIME_TOTAL.get(), 10, IS_COOKING.get(), true);
		// Copied so that adding the filters below does not change the compound the plain
		// CookingItem case reuses. autoCooked likewise copies cooked into a mutable map.
		CompoundTag autoCooking = cooking.copy();
		// An explicit isAllowList byte 0 is expected as false, while the fuel filter with no keys
		// is expected as an allow list, filter(true).
		autoCooking.put("inputFilter", tag("isAllowList", b(0)));
		autoCooking.put("fuelFilter", tag());
		Map<DataComponentType<?>, Object> autoCooked = new HashMap<>(cooked);
		autoCooked.put(INPUT_FILTER_ATTRIBUTES.get(), filter(false));
		autoCooked.put(FUEL_FILTER_ATTRIBUTES.get(), filter(true));
		// Cases worth tracing. Pickup's two identical tags collapse into one TagKey, and its
		// missing isAllowList means false. Void's shouldVoidOverflow byte 1 gives SLOT_OVERFLOW
		// even though voidType says "always". The block converter input's legacy "tag" becomes
		// that stack's custom data, and the tank fluid's "Tag" becomes the fluid's custom data.
		// The alchemy entry of air with Count 0 and no condition or value becomes EMPTY, NEVER and
		// 0, and the int value 3 becomes 3f.
		return Stream.of(
				Arguments.of(new CompactingUpgradeItem(), tag("isAllowList", b(1), "compactNonUncraftable", b(1), "shouldWorkInGUI", b(0), "enabled", b(0)),
						Map.of(FILTER_ATTRIBUTES.get(), filter(true), COMPACT_NON_UNCRAFTABLE.get(), true, SHOULD_WORK_IN_GUI.get(), false, ENABLED.get(), false)),
				Arguments.of(new FeedingUpgradeItem(), tag("feedAtHungerLevel", s("half"), "feedImmediatelyWhenHurt", b(1)),
						Map.of(FEED_AT_HUNGER_LEVEL.get(), HungerLevel.HALF, FEED_IMMEDIATELY_WHEN_HURT.get(), true)),
				Arguments.of(new FilterUpgradeItem(), tag("direction", s("input"), "filters", inventory(2, stick(1, 3))),
						Map.of(DIRECTION.get(), Direction.INPUT, FILTER_ATTRIBUTES.get(), filter(false, Set.of(), PrimaryMatch.ITEM, sticks()))),
				Arguments.of(new PickupUpgradeItem(), tag("tags", list(s("minecraft:logs"), s("minecraft:logs")), "primaryMatch", s("tags")),
						Map.of(FILTER_ATTRIBUTES.get(), filter(false, Set.of(TagKey.create(Registries.ITEM, id("minecraft:logs"))), PrimaryMatch.TAGS, ItemContainerContents.EMPTY))),
				Arguments.of(new MagnetUpgradeItem(), tag("pickupItems", b(1), "pickupXp", b(0)), Map.of(PICKUP_ITEMS.get(), true, PICKUP_XP.get(), false)),
				Arguments.of(new VoidUpgradeItem(), tag("matchAnyTag", b(1), "shouldVoidOverflow", b(1), "voidType", s("always"), "fluidFilters", fluidFilters.get("fluidFilters")),
						Map.of(FILTER_ATTRIBUTES.get(), filter(true), VOID_TYPE.get(), VoidType.SLOT_OVERFLOW, FLUID_FILTERS.get(), List.of(water(1000, null)))),
				Arguments.of(new BatteryUpgradeItem(), tag("energyStored", i(500), "inventory", inventory(2, stick(1, 3))),
						Map.of(ENERGY_STORED.get(), 500, LENIENT_CONTAINER.get(), sticks())),
				Arguments.of(new CraftingUpgradeItem(), tag("craftingInventory", inventory(2, stick(1, 3)), "shiftClickIntoStorage", b(1), "refill_crafting_grid", b(0)),
						Map.of(LENIENT_CONTAINER.get(), sticks(), SHIFT_CLICK_INTO_STORAGE.get(), true, REFILL_CRAFTING_GRID.get(), false)),
				Arguments.of(new BlockConverterUpgradeItem(), tag("input", tag("id", s("minecraft:stick"), "Count", b(1), "tag", tag("a", i(1))), "recipeId", s("minecraft:stone"), "refill_input", b(1)),
						Map.of(INPUT_ITEM.get(), SimpleItemContent.copyOf(stack(STICK, tag("a", i(1)))), RECIPE_ID.get(), id("minecraft:stone"), REFILL_INPUT.get(), true)),
				Arguments.of(new JukeboxUpgradeItem(), tag("discInventory", inventory(2, stick(1, 3)), "isPlaying", b(1), "shuffle", b(0), "repeatMode", s("one"),
								"discSlotActive", i(1), "discFinishTime", new LongTag(99)),
						Map.of(LENIENT_CONTAINER.get(), sticks(), IS_PLAYING.get(), true, SHUFFLE.get(), false, REPEAT_MODE.get(), RepeatMode.ONE,
								DISC_SLOT_ACTIVE.get(), 1, DISC_FINISH_TIME.get(), 99L)),
				Arguments.of(new AutoCookingItem(), autoCooking, autoCooked),
				Arguments.of(new CookingItem(), cooking, cooked),
				Arguments.of(new XpPumpUpgradeItem(), tag("direction", s("output"), "level", i(3), "levelsToStore", i(4), "levelsToTake", i(5), "mendItems", b(1)),
						Map.of(AUTOMATION_DIRECTION.get(), AutomationDirection.OUTPUT, LEVEL.get(), 3, LEVELS_TO_STORE.get(), 4, LEVELS_TO_TAKE.get(), 5, MEND_ITEMS.get(), true)),
				Arguments.of(new TankUpgradeItem(), tag("contents", tag("FluidName", s("minecraft:water"), "Amount", i(500), "Tag", tag("a", i(1))), "inventory", inventory(2, stick(1, 3))),
						Map.of(FLUID_CONTENTS.get(), water(500, tag("a", i(1))), LENIENT_CONTAINER.get(), sticks())),
				Arguments.of(new PumpUpgradeItem(), tag("fluidFilters", fluidFilters.get("fluidFilters"), "input", b(1), "interactWithHand", b(0), "interactWithWorld", b(1), "interactWithFluidHandlers", b(0)),
						Map.of(FLUID_FILTERS.get(), List.of(water(1000, null)), IS_INPUT.get(), true, INTERACT_WITH_HAND.get(), false, INTERACT_WITH_WORLD.get(), true,
								INTERACT_WITH_FLUID_HANDLERS.get(), false)),
				Arguments.of(new AlchemyUpgradeItem(), tag("alchemyFilterAttributes", list(tag("filter", tag("id", s("minecraft:stick"), "Count", b(1)), "condition", s("below"), "value", i(3)),
								tag("filter", tag("id", s("minecraft:air"), "Count", b(0)))),
								"matchAllEffects", b(1), "matchEffectDuration", b(0), "matchEffectAmplifier", b(1), "entityMatch", s("player")),
						Map.of(ALCHEMY_FILTER_ATTRIBUTES.get(), List.of(new AlchemyFilterAttribute(new ItemStack(STICK, 1), AlchemyCondition.BELOW, 3f),
										new AlchemyFilterAttribute(ItemStack.EMPTY, AlchemyCondition.NEVER, 0f)),
								MATCH_ALL_EFFECTS.get(), true, MATCH_EFFECT_DURATION.get(), false, MATCH_EFFECT_AMPLIFIER.get(), true, ENTITY_MATCH.get(), EntityMatch.PLAYER))
		);
	}

	/**
	 * Every case must report a change, leave the custom data empty and yield each listed
	 * component, compared by its string form.
	 */
	@ParameterizedTest
	@MethodSource("coreMigrations")
	void coreMigratorMovesEveryLegacyKeyIntoItsComponent(Item item, CompoundTag legacyData, Map<DataComponentType<?>, Object> expected) {
		ItemStack upgrade = stack(item, legacyData);

		assertTrue(LegacyUpgradeDataMigration.migrate(upgrade, REGISTRIES));
		assertEquals(tag(), left(upgrade));
		expected.forEach((component, value) -> assertShown(value, upgrade.getOrDefault(component, null)));
	}

	/**
	 * The registered migrator gets the same compound after the core step has removed "enabled", so
	 * it records only {module: 1}. Its own removal of "module" is what empties the custom data.
	 * migrate still returns true, from the core step, although the migrator returns false.
	 */
	@Test
	void moduleMigratorsRunAfterTheCoreOnTheSameCopyForTheirExactClass() {
		List<CompoundTag> seen = new ArrayList<>();
		LegacyUpgradeDataMigration.registerMigrator(ModuleItem.class, (upgrade, legacyData, registryAccess) -> {
			// Copied because the next line changes this compound; storing it directly would record
			// the emptied tag.
			seen.add(legacyData.copy());
			legacyData.remove("module");
			return false;
		});
		ItemStack upgrade = stack(new ModuleItem(), tag("enabled", b(1), "module", b(1)));

		assertTrue(LegacyUpgradeDataMigration.migrate(upgrade, REGISTRIES));
		assertEquals(List.of(tag("module", b(1))), seen);
		assertEquals(tag(), left(upgrade));
		assertTrue(get(upgrade, ENABLED));
		// A subclass holding only a module key is not changed and the migrator is not called, so
		// seen keeps one entry.
		assertFalse(LegacyUpgradeDataMigration.migrate(stack(new ModuleSubItem(), tag("module", b(1))), REGISTRIES));
		assertEquals(1, seen.size());

		// The transformation migrator accepts a legacy input with Slot and Count and also a result
		// already in the current lowercase count form. The core step still takes
		// shiftClickIntoStorage.
		LegacyUpgradeDataMigration.registerBlockTransformationMigrator(TransformationItem.class);
		upgrade = stack(new TransformationItem(), tag("input", stick(0, 2), "result", tag("id", s("minecraft:stick"), "count", i(4)), "shiftClickIntoStorage", b(1)));
		assertTrue(LegacyUpgradeDataMigration.migrate(upgrade, REGISTRIES));
		assertEquals(tag(), left(upgrade));
		assertShown(SimpleItemContent.copyOf(new ItemStack(STICK, 2)), get(upgrade, INPUT_ITEM));
		assertShown(SimpleItemContent.copyOf(new ItemStack(STICK, 4)), get(upgrade, RESULT_ITEM));
		assertTrue(get(upgrade, SHIFT_CLICK_INTO_STORAGE));
	}

	/**
	 * The existing FULL survives and the legacy "half" is dropped. "yes" is not a flag byte, so it
	 * stays, and the call still counts as a change.
	 */
	@Test
	void existingComponentWinsAndUnparseableDataStays() {
		ItemStack upgrade = stack(new FeedingUpgradeItem(), tag("feedAtHungerLevel", s("half"), "feedImmediatelyWhenHurt", s("yes")));
		upgrade.set(FEED_AT_HUNGER_LEVEL.get(), HungerLevel.FULL);
		assertTrue(LegacyUpgradeDataMigration.migrate(upgrade, REGISTRIES));
		assertEquals(HungerLevel.FULL, get(upgrade, FEED_AT_HUNGER_LEVEL));
		assertEquals(tag("feedImmediatelyWhenHurt", s("yes")), left(upgrade));

		// An unknown hunger level name gives false and leaves the very same CustomData instance in
		// place.
		upgrade = stack(new FeedingUpgradeItem(), tag("feedAtHungerLevel", s("starving")));
		CustomData before = upgrade.getOrDefault(DataComponents.CUSTOM_DATA, null);
		assertFalse(LegacyUpgradeDataMigration.migrate(upgrade, REGISTRIES));
		assertSame(before, upgrade.getOrDefault(DataComponents.CUSTOM_DATA, null));
	}

	@Test
	void keysReadTogetherStayTogetherUnlessOneWins() {
		// matchNbt as an int makes the filter settings unreadable, so FILTER_ATTRIBUTES stays
		// unset and isAllowList stays beside it. direction migrates alone and counts as a change.
		CompoundTag badFilter = tag("isAllowList", b(1), "matchNbt", i(1), "direction", s("output"));
		ItemStack upgrade = stack(new FilterUpgradeItem(), badFilter);
		assertTrue(LegacyUpgradeDataMigration.migrate(upgrade, REGISTRIES));
		assertEquals(null, get(upgrade, FILTER_ATTRIBUTES));
		assertEquals(tag("isAllowList", b(1), "matchNbt", i(1)), left(upgrade));

		// shouldVoidOverflow byte 0 wins and gives ALWAYS, and voidType is consumed too. A byte 2
		// is not a flag, so voidType "slot_overflow" decides. With "never" as well, neither key
		// reads and both stay.
		upgrade = stack(new VoidUpgradeItem(), tag("shouldVoidOverflow", b(0), "voidType", s("slot_overflow")));
		assertTrue(LegacyUpgradeDataMigration.migrate(upgrade, REGISTRIES));
		assertEquals(VoidType.ALWAYS, get(upgrade, VOID_TYPE));
		assertEquals(tag(), left(upgrade));
		upgrade = stack(new VoidUpgradeItem(), tag("shouldVoidOverflow", b(2), "voidType", s("slot_overflow")));
		LegacyUpgradeDataMigration.migrate(upgrade, REGISTRIES);
		assertEquals(VoidType.SLOT_OVERFLOW, get(upgrade, VOID_TYPE));
		CompoundTag badVoid = tag("shouldVoidOverflow", b(2), "voidType", s("never"));
		assertFalse(LegacyUpgradeDataMigration.migrate(upgrade = stack(new VoidUpgradeItem(), badVoid), REGISTRIES));
		assertEquals(badVoid, left(upgrade));

		// smeltingInventory is taken before cookingInventory, and both keys go. When it holds a
		// stick in slot 1 of a size-1 inventory, neither key migrates and the call returns false.
		upgrade = stack(new CookingItem(), tag("smeltingInventory", inventory(2, stick(1, 3)), "cookingInventory", inventory(1)));
		assertTrue(LegacyUpgradeDataMigration.migrate(upgrade, REGISTRIES));
		assertShown(sticks(), get(upgrade, COOKING_INVENTORY));
		assertEquals(tag(), left(upgrade));
		CompoundTag badSmelting = tag("smeltingInventory", inventory(1, stick(1, 3)), "cookingInventory", inventory(1));
		assertFalse(LegacyUpgradeDataMigration.migrate(upgrade = stack(new CookingItem(), badSmelting), REGISTRIES));
		assertEquals(badSmelting, left(upgrade));
	}

	@Test
	void inventoriesAndValuesOfTheWrongShapeAreKept() {
		// Each compound is malformed in one way: slot 2 outside size 2, slot 0 twice, a count of
		// 0, a byte Size, size 257, energyStored as a long, and enabled as an int or as byte 2.
		List<CompoundTag> rejected = List.of(
				tag("inventory", inventory(2, stick(2, 1))),
				tag("inventory", inventory(2, stick(0, 1), stick(0, 1))),
				tag("inventory", inventory(2, stick(0, 0))),
				tag("inventory", tag("Size", b(2), "Items", list())),
				tag("inventory", inventory(257)),
				tag("energyStored", new LongTag(5)),
				tag("enabled", i(1)),
				tag("enabled", b(2)));
		for (CompoundTag legacyData : rejected) {
			ItemStack upgrade = stack(new BatteryUpgradeItem(), legacyData);
			// The message supplier names the failing compound.
			assertFalse(LegacyUpgradeDataMigration.migrate(upgrade, REGISTRIES), legacyData::toString);
			assertEquals(legacyData, left(upgrade));
		}
		// A cooking upgrade's storedXp must be a float tag; an int is not widened.
		assertFalse(LegacyUpgradeDataMigration.migrate(stack(new CookingItem(), tag("storedXp", i(1))), REGISTRIES));
	}
}
