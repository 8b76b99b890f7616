/*
 * Converts settings that upgrade item stacks still keep as loose keys in their custom-data
 * compound into typed data components. migrate works on a copy of that compound. It converts the
 * shared enabled flag and runs the first core migrator whose key class the item's class is
 * assignable to. It then runs any module migrator registered for the exact item class. All of
 * these edit the same copy, and the copy is written back only when it changed. Nearly every key
 * passes through migrateComponent, where a strict parser either yields a value or yields empty.
 */
package net.p3pp3rf1y.sophisticatedcore.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.core.NonNullList;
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
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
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
import net.p3pp3rf1y.sophisticatedcore.init.ModCoreDataComponents;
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

/**
 * Holds only static members; the private constructor below blocks instances, and the two migrator
 * maps are its only mutable state.
 */
public final class LegacyUpgradeDataMigration {
	/**
	 * Legacy key of the on/off flag, converted for every upgrade stack before any type-specific
	 * migrator runs.
	 */
	private static final String ENABLED = "enabled";
	/**
	 * Root-level legacy keys that together make up one filter. migrateRootFilterAttributes copies
	 * exactly these into a separate compound and removes all of them at once, so a key added here
	 * joins that all-or-nothing step. A new key must also be read in parseFilterAttributes to have
	 * any effect.
	 */
	private static final List<String> FILTER_KEYS = List.of(
			"tags",
			"isAllowList",
			"matchDurability",
			"matchNbt",
			"primaryMatch",
			"matchAnyTag",
			"filters",
			"filterByStorage",
			"filterByInventory"
	);
	/**
	 * Core migrators in insertion order. getCoreMigrator returns the first entry whose key is a
	 * supertype of the item's class, so the order decides ties. A class matching both
	 * IAutoCookingUpgradeItem and ICookingUpgradeItem gets the auto-cooking migrator, which runs
	 * the cooking steps itself. Keys can be interfaces, hence Class<?>. The map is filled only in
	 * the static block.
	 */
	private static final Map<Class<?>, LegacyUpgradeDataMigrator> CORE_MIGRATORS = new LinkedHashMap<>();
	/**
	 * Migrators added by other modules, looked up by the exact item class only, so a subclass of a
	 * registered class gets none. The concurrent map lets registration and lookup run on different
	 * threads; registering the same class twice keeps the later migrator.
	 */
	private static final Map<Class<? extends Item>, LegacyUpgradeDataMigrator> MODULE_MIGRATORS = new ConcurrentHashMap<>();

	static {
		// Each item type maps to the one method that converts its keys; the order of these put
		// calls is the order in which getCoreMigrator tests them.
		CORE_MIGRATORS.put(CompactingUpgradeItem.class, LegacyUpgradeDataMigration::migrateCompactingData);
		CORE_MIGRATORS.put(FeedingUpgradeItem.class, LegacyUpgradeDataMigration::migrateFeedingData);
		CORE_MIGRATORS.put(FilterUpgradeItem.class, LegacyUpgradeDataMigration::migrateFilterData);
		CORE_MIGRATORS.put(PickupUpgradeItem.class, LegacyUpgradeDataMigration::migratePickupData);
		CORE_MIGRATORS.put(MagnetUpgradeItem.class, LegacyUpgradeDataMigration::migrateMagnetData);
		CORE_MIGRATORS.put(VoidUpgradeItem.class, LegacyUpgradeDataMigration::migrateVoidData);
		CORE_MIGRATORS.put(BatteryUpgradeItem.class, LegacyUpgradeDataMigration::migrateBatteryData);
		CORE_MIGRATORS.put(CraftingUpgradeItem.class, LegacyUpgradeDataMigration::migrateCraftingData);
		CORE_MIGRATORS.put(BlockConverterUpgradeItem.class, LegacyUpgradeDataMigration::migrateBlockConverterData);
		CORE_MIGRATORS.put(JukeboxUpgradeItem.class, LegacyUpgradeDataMigration::migrateJukeboxData);
		CORE_MIGRATORS.put(IAutoCookingUpgradeItem.class, LegacyUpgradeDataMigration::migrateAutoCookingData);
		CORE_MIGRATORS.put(ICookingUpgradeItem.class, LegacyUpgradeDataMigration::migrateCookingData);
		CORE_MIGRATORS.put(XpPumpUpgradeItem.class, LegacyUpgradeDataMigration::migrateXpPumpData);
		CORE_MIGRATORS.put(TankUpgradeItem.class, LegacyUpgradeDataMigration::migrateTankData);
		CORE_MIGRATORS.put(PumpUpgradeItem.class, LegacyUpgradeDataMigration::migratePumpData);
		CORE_MIGRATORS.put(AlchemyUpgradeItem.class, LegacyUpgradeDataMigration::migrateAlchemyData);
	}

	private LegacyUpgradeDataMigration() {
	}

	/**
	 * Adds or replaces the migrator for one item class. It runs in migrate after the core
	 * migration of the same stack, on the compound the core steps have already trimmed.
	 */
	public static void registerMigrator(Class<? extends Item> upgradeItemClass, LegacyUpgradeDataMigrator migrator) {
		MODULE_MIGRATORS.put(upgradeItemClass, migrator);
	}

	/**
	 * Shortcut for upgrades that store an input item, a result item and two flags under the block
	 * converter's key names; see migrateBlockTransformationData.
	 */
	public static void registerBlockTransformationMigrator(Class<? extends Item> upgradeItemClass) {
		registerMigrator(upgradeItemClass, LegacyUpgradeDataMigration::migrateBlockTransformationData);
	}

	/**
	 * Returns true when any component was set, any legacy key was removed, or the compound changed
	 * in any other way. Custom data is written only when the compound really differs from what was
	 * read.
	 */
	public static boolean migrate(ItemStack upgradeStack, RegistryAccess registryAccess) {
		// copyTag gives this call its own compound, so the migrators can remove keys from it
		// before the result is stored back.
		CompoundTag legacyData = upgradeStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		// A second snapshot is needed because the migrators edit legacyData in place; comparing
		// against it is how removals are detected afterwards.
		CompoundTag originalLegacyData = legacyData.copy();

		// Core runs first, so a module migrator for the same stack sees the compound without the
		// keys the core steps already consumed.
		boolean coreMigrated = migrateCoreData(upgradeStack, legacyData, registryAccess);
		LegacyUpgradeDataMigrator migrator = MODULE_MIGRATORS.get(upgradeStack.getItem().getClass());
		boolean moduleMigrated = migrator != null && migrator.migrate(upgradeStack, legacyData, registryAccess);
		// Checked on its own so the result also reports edits a migrator made to legacyData
		// without returning true.
		boolean legacyDataChanged = !legacyData.equals(originalLegacyData);
		if (legacyDataChanged) {
			// Stores the trimmed compound; keys whose values failed to parse are still in it and
			// remain on the stack.
			CustomData.set(DataComponents.CUSTOM_DATA, upgradeStack, legacyData);
		}
		return coreMigrated || moduleMigrated || legacyDataChanged;
	}

	private static boolean migrateCoreData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		// The enabled flag is taken for every upgrade type, including those without a
		// type-specific core migrator.
		boolean migrated = migrateComponent(upgradeStack, legacyData, ENABLED, ModCoreDataComponents.ENABLED.get(), LegacyUpgradeDataMigration::parseBoolean);
		LegacyUpgradeDataMigrator migrator = getCoreMigrator(upgradeStack.getItem());
		if (migrator != null) {
			// |= always evaluates its right side, so the type-specific migrator runs even when the
			// enabled flag was absent.
			migrated |= migrator.migrate(upgradeStack, legacyData, registryAccess);
		}
		return migrated;
	}

	static LegacyUpgradeDataMigrator getCoreMigrator(Item upgradeItem) {
		return getCoreMigrator(upgradeItem.getClass());
	}

	/**
	 * Linear scan in insertion order. isAssignableFrom matches the key class itself, its
	 * subclasses and implementors of a key interface. Returns null when nothing matches, which
	 * migrateCoreData treats as having no type-specific step.
	 */
	static LegacyUpgradeDataMigrator getCoreMigrator(Class<?> upgradeItemClass) {
		for (Map.Entry<Class<?>, LegacyUpgradeDataMigrator> entry : CORE_MIGRATORS.entrySet()) {
			if (entry.getKey().isAssignableFrom(upgradeItemClass)) {
				return entry.getValue();
			}
		}
		return null;
	}

	private static boolean migrateCompactingData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		// Each step in these migrators runs even if an earlier one failed, because |= does not
		// short-circuit; a bad filter does not stop the two flags from moving.
		boolean migrated = migrateRootFilterAttributes(upgradeStack, legacyData, registryAccess);
		migrated |= migrateComponent(upgradeStack, legacyData, "compactNonUncraftable", ModCoreDataComponents.COMPACT_NON_UNCRAFTABLE.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "shouldWorkInGUI", ModCoreDataComponents.SHOULD_WORK_IN_GUI.get(), LegacyUpgradeDataMigration::parseBoolean);
		return migrated;
	}

	private static boolean migrateFeedingData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		boolean migrated = migrateRootFilterAttributes(upgradeStack, legacyData, registryAccess);
		// feedAtHungerLevel is a string decoded by the HungerLevel codec; any other tag type
		// leaves the key in place.
		migrated |= migrateComponent(upgradeStack, legacyData, "feedAtHungerLevel", ModCoreDataComponents.FEED_AT_HUNGER_LEVEL.get(), LegacyUpgradeDataMigration::parseHungerLevel);
		migrated |= migrateComponent(upgradeStack, legacyData, "feedImmediatelyWhenHurt", ModCoreDataComponents.FEED_IMMEDIATELY_WHEN_HURT.get(), LegacyUpgradeDataMigration::parseBoolean);
		return migrated;
	}

	private static boolean migrateFilterData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		boolean migrated = migrateRootFilterAttributes(upgradeStack, legacyData, registryAccess);
		// The legacy key direction becomes DIRECTION here. The XP pump reads the same key name
		// into AUTOMATION_DIRECTION, which works because an item gets only one core migrator.
		migrated |= migrateComponent(upgradeStack, legacyData, "direction", ModCoreDataComponents.DIRECTION.get(), LegacyUpgradeDataMigration::parseDirection);
		return migrated;
	}

	private static boolean migratePickupData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		return migrateRootFilterAttributes(upgradeStack, legacyData, registryAccess);
	}

	private static boolean migrateMagnetData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		boolean migrated = migrateRootFilterAttributes(upgradeStack, legacyData, registryAccess);
		migrated |= migrateComponent(upgradeStack, legacyData, "pickupItems", ModCoreDataComponents.PICKUP_ITEMS.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "pickupXp", ModCoreDataComponents.PICKUP_XP.get(), LegacyUpgradeDataMigration::parseBoolean);
		return migrated;
	}

	private static boolean migrateVoidData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		// Void filters default to an allow list when isAllowList is missing, while the other root
		// filters default to false.
		boolean migrated = migrateRootFilterAttributes(upgradeStack, legacyData, registryAccess, true);
		// The void mode comes from two legacy keys handled together in migrateVoidOverflow.
		migrated |= migrateVoidOverflow(upgradeStack, legacyData);
		migrated |= migrateComponent(upgradeStack, legacyData, "shouldWorkInGUI", ModCoreDataComponents.SHOULD_WORK_IN_GUI.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "fluidFilters", ModCoreDataComponents.FLUID_FILTERS.get(), tag -> parseFluidFilters(tag, registryAccess));
		return migrated;
	}

	private static boolean migrateBatteryData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		// energyStored must be an int tag; the inventory goes into the lenient container
		// component.
		boolean migrated = migrateComponent(upgradeStack, legacyData, "energyStored", ModCoreDataComponents.ENERGY_STORED.get(), LegacyUpgradeDataMigration::parseInteger);
		migrated |= migrateInventory(upgradeStack, legacyData, "inventory", registryAccess);
		return migrated;
	}

	private static boolean migrateCraftingData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		boolean migrated = migrateInventory(upgradeStack, legacyData, "craftingInventory", registryAccess);
		migrated |= migrateComponent(upgradeStack, legacyData, "shiftClickIntoStorage", ModCoreDataComponents.SHIFT_CLICK_INTO_STORAGE.get(), LegacyUpgradeDataMigration::parseBoolean);
		// The legacy key is refill_crafting_grid, in snake case unlike the other keys here.
		migrated |= migrateComponent(upgradeStack, legacyData, "refill_crafting_grid", ModCoreDataComponents.REFILL_CRAFTING_GRID.get(), LegacyUpgradeDataMigration::parseBoolean);
		return migrated;
	}

	/**
	 * Input is a full item stack and recipeId a namespaced id string. An id that fails to parse
	 * stays in legacyData while the other keys still move.
	 */
	private static boolean migrateBlockConverterData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		boolean migrated = migrateInputItem(upgradeStack, legacyData, registryAccess);
		migrated |= migrateComponent(upgradeStack, legacyData, "recipeId", ModCoreDataComponents.RECIPE_ID.get(), LegacyUpgradeDataMigration::parseResourceLocation);
		migrated |= migrateComponent(upgradeStack, legacyData, "shiftClickIntoStorage", ModCoreDataComponents.SHIFT_CLICK_INTO_STORAGE.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "refill_input", ModCoreDataComponents.REFILL_INPUT.get(), LegacyUpgradeDataMigration::parseBoolean);
		return migrated;
	}

	/**
	 * Same layout as the block converter, except that a result item takes the place of the recipe
	 * id. It is used through registerBlockTransformationMigrator rather than the core map.
	 */
	private static boolean migrateBlockTransformationData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		boolean migrated = migrateInputItem(upgradeStack, legacyData, registryAccess);
		migrated |= migrateComponent(upgradeStack, legacyData, "result", ModCoreDataComponents.RESULT_ITEM.get(), tag -> parseSingleItemContent(tag, registryAccess));
		migrated |= migrateComponent(upgradeStack, legacyData, "shiftClickIntoStorage", ModCoreDataComponents.SHIFT_CLICK_INTO_STORAGE.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "refill_input", ModCoreDataComponents.REFILL_INPUT.get(), LegacyUpgradeDataMigration::parseBoolean);
		return migrated;
	}

	private static boolean migrateJukeboxData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		boolean migrated = migrateInventory(upgradeStack, legacyData, "discInventory", registryAccess);
		migrated |= migrateComponent(upgradeStack, legacyData, "isPlaying", ModCoreDataComponents.IS_PLAYING.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "shuffle", ModCoreDataComponents.SHUFFLE.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "repeatMode", ModCoreDataComponents.REPEAT_MODE.get(), LegacyUpgradeDataMigration::parseRepeatMode);
		// discSlotActive must be an int tag and discFinishTime a long tag. A value saved with
		// another numeric type is not converted and stays in legacyData.
		migrated |= migrateComponent(upgradeStack, legacyData, "discSlotActive", ModCoreDataComponents.DISC_SLOT_ACTIVE.get(), LegacyUpgradeDataMigration::parseInteger);
		migrated |= migrateComponent(upgradeStack, legacyData, "discFinishTime", ModCoreDataComponents.DISC_FINISH_TIME.get(), LegacyUpgradeDataMigration::parseLong);
		return migrated;
	}

	private static boolean migrateAutoCookingData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		// All plain cooking steps run first, then the two filters; both filters default
		// isAllowList to true when that key is missing.
		boolean migrated = migrateCookingData(upgradeStack, legacyData, registryAccess);
		migrated |= migrateComponent(upgradeStack, legacyData, "inputFilter", ModCoreDataComponents.INPUT_FILTER_ATTRIBUTES.get(), tag -> parseFilterAttributes(tag, registryAccess, true));
		migrated |= migrateComponent(upgradeStack, legacyData, "fuelFilter", ModCoreDataComponents.FUEL_FILTER_ATTRIBUTES.get(), tag -> parseFilterAttributes(tag, registryAccess, true));
		return migrated;
	}

	private static boolean migrateCookingData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		boolean migrated = migrateCookingInventory(upgradeStack, legacyData, registryAccess);
		// storedXp must be a float tag, the finish times long tags and the totals int tags; no
		// numeric widening is done.
		migrated |= migrateComponent(upgradeStack, legacyData, "storedXp", ModCoreDataComponents.STORED_XP.get(), LegacyUpgradeDataMigration::parseFloat);
		migrated |= migrateComponent(upgradeStack, legacyData, "recipesUsed", ModCoreDataComponents.RECIPES_USED.get(), LegacyUpgradeDataMigration::parseRecipesUsed);
		migrated |= migrateComponent(upgradeStack, legacyData, "burnTimeFinish", ModCoreDataComponents.BURN_TIME_FINISH.get(), LegacyUpgradeDataMigration::parseLong);
		migrated |= migrateComponent(upgradeStack, legacyData, "burnTimeTotal", ModCoreDataComponents.BURN_TIME_TOTAL.get(), LegacyUpgradeDataMigration::parseInteger);
		migrated |= migrateComponent(upgradeStack, legacyData, "cookTimeFinish", ModCoreDataComponents.COOK_TIME_FINISH.get(), LegacyUpgradeDataMigration::parseLong);
		migrated |= migrateComponent(upgradeStack, legacyData, "cookTimeTotal", ModCoreDataComponents.COOK_TIME_TOTAL.get(), LegacyUpgradeDataMigration::parseInteger);
		migrated |= migrateComponent(upgradeStack, legacyData, "isCooking", ModCoreDataComponents.IS_COOKING.get(), LegacyUpgradeDataMigration::parseBoolean);
		return migrated;
	}

	private static boolean migrateXpPumpData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		boolean migrated = migrateComponent(upgradeStack, legacyData, "direction", ModCoreDataComponents.AUTOMATION_DIRECTION.get(), LegacyUpgradeDataMigration::parseAutomationDirection);
		// level, levelsToStore and levelsToTake each need an int tag; a byte or short level is
		// left in legacyData.
		migrated |= migrateComponent(upgradeStack, legacyData, "level", ModCoreDataComponents.LEVEL.get(), LegacyUpgradeDataMigration::parseInteger);
		migrated |= migrateComponent(upgradeStack, legacyData, "levelsToStore", ModCoreDataComponents.LEVELS_TO_STORE.get(), LegacyUpgradeDataMigration::parseInteger);
		migrated |= migrateComponent(upgradeStack, legacyData, "levelsToTake", ModCoreDataComponents.LEVELS_TO_TAKE.get(), LegacyUpgradeDataMigration::parseInteger);
		migrated |= migrateComponent(upgradeStack, legacyData, "mendItems", ModCoreDataComponents.MEND_ITEMS.get(), LegacyUpgradeDataMigration::parseBoolean);
		return migrated;
	}

	private static boolean migrateTankData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		boolean migrated = migrateInventory(upgradeStack, legacyData, "inventory", registryAccess);
		// contents uses the legacy fluid layout read by parseFluidContent.
		migrated |= migrateComponent(upgradeStack, legacyData, "contents", ModCoreDataComponents.FLUID_CONTENTS.get(), tag -> parseFluidContent(tag, registryAccess));
		return migrated;
	}

	private static boolean migratePumpData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		boolean migrated = migrateComponent(upgradeStack, legacyData, "fluidFilters", ModCoreDataComponents.FLUID_FILTERS.get(), tag -> parseFluidFilters(tag, registryAccess));
		// Here input is a boolean flag for IS_INPUT, not an item as in migrateInputItem.
		migrated |= migrateComponent(upgradeStack, legacyData, "input", ModCoreDataComponents.IS_INPUT.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "interactWithHand", ModCoreDataComponents.INTERACT_WITH_HAND.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "interactWithWorld", ModCoreDataComponents.INTERACT_WITH_WORLD.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "interactWithFluidHandlers", ModCoreDataComponents.INTERACT_WITH_FLUID_HANDLERS.get(), LegacyUpgradeDataMigration::parseBoolean);
		return migrated;
	}

	private static boolean migrateAlchemyData(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		// The attribute list is converted as a whole; one bad entry keeps alchemyFilterAttributes
		// in legacyData while the match flags still move.
		boolean migrated = migrateComponent(upgradeStack, legacyData, "alchemyFilterAttributes", ModCoreDataComponents.ALCHEMY_FILTER_ATTRIBUTES.get(), tag -> parseAlchemyFilterAttributes(tag, registryAccess));
		migrated |= migrateComponent(upgradeStack, legacyData, "matchAllEffects", ModCoreDataComponents.MATCH_ALL_EFFECTS.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "matchEffectDuration", ModCoreDataComponents.MATCH_EFFECT_DURATION.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "matchEffectAmplifier", ModCoreDataComponents.MATCH_EFFECT_AMPLIFIER.get(), LegacyUpgradeDataMigration::parseBoolean);
		migrated |= migrateComponent(upgradeStack, legacyData, "entityMatch", ModCoreDataComponents.ENTITY_MATCH.get(), LegacyUpgradeDataMigration::parseEntityMatch);
		return migrated;
	}

	/**
	 * Two legacy keys feed the one cooking inventory component. smeltingInventory wins when
	 * present, and cookingInventory is used only when smeltingInventory is missing.
	 */
	static boolean migrateCookingInventory(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		if (upgradeStack.has(ModCoreDataComponents.COOKING_INVENTORY.get())) {
			// The component already exists, so both legacy keys are dropped; true is returned only
			// if at least one of them was present.
			boolean removed = legacyData.contains("smeltingInventory") || legacyData.contains("cookingInventory");
			legacyData.remove("smeltingInventory");
			legacyData.remove("cookingInventory");
			return removed;
		}

		Tag smeltingInventory = legacyData.get("smeltingInventory");
		if (smeltingInventory == null) {
			// With no smeltingInventory, this is the ordinary single-key path.
			return migrateComponent(upgradeStack, legacyData, "cookingInventory", ModCoreDataComponents.COOKING_INVENTORY.get(), tag -> parseItemStackHandler(tag, registryAccess));
		}

		Optional<ItemContainerContents> contents = parseItemStackHandler(smeltingInventory, registryAccess);
		// If smeltingInventory fails to parse, the method stops without trying cookingInventory,
		// and both keys stay.
		if (contents.isEmpty()) {
			return false;
		}
		upgradeStack.set(ModCoreDataComponents.COOKING_INVENTORY.get(), contents.get());
		legacyData.remove("smeltingInventory");
		// cookingInventory is discarded unparsed once smeltingInventory has been taken.
		legacyData.remove("cookingInventory");
		return true;
	}

	/**
	 * Public so module migrators can move any legacy inventory key into the lenient container
	 * component.
	 */
	public static boolean migrateInventory(ItemStack upgradeStack, CompoundTag legacyData, String legacyKey, RegistryAccess registryAccess) {
		return migrateComponent(upgradeStack, legacyData, legacyKey, ModCoreDataComponents.LENIENT_CONTAINER.get(), tag -> parseItemStackHandler(tag, registryAccess));
	}

	static boolean migrateInputItem(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		// The legacy key is input, and its value must be a compound holding one item stack.
		return migrateComponent(upgradeStack, legacyData, "input", ModCoreDataComponents.INPUT_ITEM.get(), tag -> parseSingleItemContent(tag, registryAccess));
	}

	/**
	 * Returns false, leaving legacyData unchanged, when the key is absent or its value fails to
	 * parse. When the stack already has the component, the legacy value is dropped unparsed and
	 * true is returned, so an existing component is never overwritten. Example: shuffle as byte 1
	 * with no SHUFFLE component sets SHUFFLE to true and removes the key. Shuffle as int 1 fails
	 * parseBoolean, so the key stays.
	 */
	public static <T> boolean migrateComponent(ItemStack upgradeStack, CompoundTag legacyData, String legacyKey, DataComponentType<T> component, Function<Tag, Optional<T>> parser) {
		Tag legacyValue = legacyData.get(legacyKey);
		if (legacyValue == null) {
			return false;
		}

		if (upgradeStack.has(component)) {
			legacyData.remove(legacyKey);
			return true;
		}

		Optional<T> value = parser.apply(legacyValue);
		if (value.isEmpty()) {
			return false;
		}

		upgradeStack.set(component, value.get());
		legacyData.remove(legacyKey);
		return true;
	}

	public static boolean migrateRootFilterAttributes(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess) {
		return migrateRootFilterAttributes(upgradeStack, legacyData, registryAccess, false);
	}

	/**
	 * The filter lives in up to nine root keys rather than one, so they are gathered into a fresh
	 * compound and parsed together. Copies keep legacyData untouched until parsing succeeds.
	 */
	public static boolean migrateRootFilterAttributes(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess, boolean defaultIsAllowList) {
		CompoundTag filterData = new CompoundTag();
		for (String key : FILTER_KEYS) {
			Tag value = legacyData.get(key);
			if (value != null) {
				filterData.put(key, value.copy());
			}
		}

		// None of the filter keys is present, so there is nothing to migrate.
		if (filterData.isEmpty()) {
			return false;
		}

		if (upgradeStack.has(ModCoreDataComponents.FILTER_ATTRIBUTES.get())) {
			// An existing component wins; every filter key is dropped without being parsed.
			FILTER_KEYS.forEach(legacyData::remove);
			return true;
		}

		// One bad key, such as tags holding a non-string entry, makes the whole filter fail and
		// leaves all of its keys in legacyData.
		Optional<FilterAttributes> filterAttributes = parseFilterAttributes(filterData, registryAccess, defaultIsAllowList);
		if (filterAttributes.isEmpty()) {
			return false;
		}

		upgradeStack.set(ModCoreDataComponents.FILTER_ATTRIBUTES.get(), filterAttributes.get());
		FILTER_KEYS.forEach(legacyData::remove);
		return true;
	}

	/**
	 * shouldVoidOverflow takes precedence over voidType. true maps to SLOT_OVERFLOW and false maps to
	 * ALWAYS. Only when it is absent or not a valid boolean byte is voidType used.
	 */
	static boolean migrateVoidOverflow(ItemStack upgradeStack, CompoundTag legacyData) {
		Tag legacyOverflow = legacyData.get("shouldVoidOverflow");
		Tag legacyVoidType = legacyData.get("voidType");
		if (legacyOverflow == null && legacyVoidType == null) {
			return false;
		}

		// An existing VOID_TYPE wins, and both legacy keys are dropped.
		if (upgradeStack.has(ModCoreDataComponents.VOID_TYPE.get())) {
			legacyData.remove("shouldVoidOverflow");
			legacyData.remove("voidType");
			return true;
		}

		Optional<Boolean> shouldVoidOverflow = legacyOverflow == null ? Optional.empty() : parseBoolean(legacyOverflow);
		if (shouldVoidOverflow.isPresent()) {
			upgradeStack.set(ModCoreDataComponents.VOID_TYPE.get(), shouldVoidOverflow.get() ? VoidType.SLOT_OVERFLOW : VoidType.ALWAYS);
		} else {
			Optional<VoidType> voidType = legacyVoidType == null ? Optional.empty() : parseVoidType(legacyVoidType);
			// Neither key gave a usable value, so both stay in legacyData and false is returned
			// even though one of them was present.
			if (voidType.isEmpty()) {
				return false;
			}
			upgradeStack.set(ModCoreDataComponents.VOID_TYPE.get(), voidType.get());
		}

		legacyData.remove("shouldVoidOverflow");
		legacyData.remove("voidType");
		return true;
	}

	/**
	 * Reads the legacy item handler layout, a compound with an int Size and an Items list of
	 * stacks that each carry a Slot, into a fixed-size container. Example: Size 3 with entries in
	 * slots 0 and 2 gives a stack, EMPTY, then a stack. Any malformed part rejects the whole
	 * inventory rather than dropping single entries.
	 */
	public static Optional<ItemContainerContents> parseItemStackHandler(Tag tag, RegistryAccess registryAccess) {
		if (!(tag instanceof CompoundTag inventory) || !inventory.contains("Size", Tag.TAG_INT) || !inventory.contains("Items", Tag.TAG_LIST)) {
			return Optional.empty();
		}

		int size = inventory.getInt("Size");
		// Size must be 0 through 256, which also bounds the list allocated below. Size 0 with an
		// empty Items list gives empty contents.
		if (size < 0 || size > 256) {
			return Optional.empty();
		}

		// The cast holds because the contains check above required a list tag.
		ListTag itemsTag = (ListTag) inventory.get("Items");
		NonNullList<ItemStack> items = NonNullList.withSize(size, ItemStack.EMPTY);
		Set<Integer> occupiedSlots = new HashSet<>();
		for (Tag itemTag : itemsTag) {
			// Slot may be any numeric tag type; getInt converts it, so a byte slot 1 reads as 1.
			if (!(itemTag instanceof CompoundTag itemData) || !itemData.contains("Slot", Tag.TAG_ANY_NUMERIC)) {
				return Optional.empty();
			}

			int slot = itemData.getInt("Slot");
			// A slot outside 0 to Size-1, or one used twice, rejects the inventory.
			// occupiedSlots.add returns false on the second use.
			if (slot < 0 || slot >= size || !occupiedSlots.add(slot)) {
				return Optional.empty();
			}

			// normalizeItemStack receives a copy of the entry, so the legacy list itself is not
			// altered here.
			Optional<ItemStack> itemStack = ItemStack.parse(registryAccess, LegacyItemStackMigration.normalizeItemStack(itemData.copy()));
			// A stack that fails to parse or parses to an empty stack rejects the whole inventory.
			if (itemStack.isEmpty() || itemStack.get().isEmpty()) {
				return Optional.empty();
			}
			items.set(slot, itemStack.get());
		}
		return Optional.of(ItemContainerContents.fromItems(items));
	}

	public static Optional<FilterAttributes> parseFilterAttributes(Tag tag, RegistryAccess registryAccess) {
		return parseFilterAttributes(tag, registryAccess, false);
	}

	/**
	 * Every field is parsed first, and the attributes are built only if all of them succeeded.
	 * Missing keys take defaults: no tags, isAllowList from defaultIsAllowList, matchAnyTag true,
	 * primaryMatch ITEM, no filter items, other flags false. A present key needs its exact legacy
	 * type, so an int isAllowList fails. The legacy matchNbt flag fills the components-matching
	 * field.
	 */
	public static Optional<FilterAttributes> parseFilterAttributes(Tag tag, RegistryAccess registryAccess, boolean defaultIsAllowList) {
		if (!(tag instanceof CompoundTag legacyData)) {
			return Optional.empty();
		}

		Optional<Set<TagKey<Item>>> tagKeys = parseTagKeys(legacyData);
		Optional<Boolean> isAllowList = parseOptionalBoolean(legacyData, "isAllowList", defaultIsAllowList);
		Optional<Boolean> matchDurability = parseOptionalBoolean(legacyData, "matchDurability", false);
		Optional<Boolean> matchComponents = parseOptionalBoolean(legacyData, "matchNbt", false);
		Optional<PrimaryMatch> primaryMatch = parsePrimaryMatch(legacyData);
		Optional<Boolean> matchAnyTag = parseOptionalBoolean(legacyData, "matchAnyTag", true);
		Optional<ItemContainerContents> filters = parseFilters(legacyData, registryAccess);
		Optional<Boolean> filterByStorage = parseOptionalBoolean(legacyData, "filterByStorage", false);
		Optional<Boolean> filterByInventory = parseOptionalBoolean(legacyData, "filterByInventory", false);

		if (tagKeys.isEmpty()
				|| isAllowList.isEmpty()
				|| matchDurability.isEmpty()
				|| matchComponents.isEmpty()
				|| primaryMatch.isEmpty()
				|| matchAnyTag.isEmpty()
				|| filters.isEmpty()
				|| filterByStorage.isEmpty()
				|| filterByInventory.isEmpty()) {
			return Optional.empty();
		}

		return Optional.of(new FilterAttributes(
				tagKeys.get(),
				isAllowList.get(),
				matchDurability.get(),
				matchComponents.get(),
				primaryMatch.get(),
				matchAnyTag.get(),
				filters.get(),
				filterByStorage.get(),
				filterByInventory.get()
		));
	}

	/**
	 * Accepts only a byte tag holding 0 or 1; byte 2, int 1 or a string all give empty.
	 */
	static Optional<Boolean> parseBoolean(Tag tag) {
		if (tag.getId() != Tag.TAG_BYTE) {
			return Optional.empty();
		}

		byte value = ((ByteTag) tag).getAsByte();
		if (value != 0 && value != 1) {
			return Optional.empty();
		}
		return Optional.of(value == 1);
	}

	/**
	 * Exact tag type only: a byte, short or long holding the same number is rejected. The same
	 * rule applies in parseLong and parseFloat below.
	 */
	static Optional<Integer> parseInteger(Tag tag) {
		return tag.getId() == Tag.TAG_INT ? Optional.of(((IntTag) tag).getAsInt()) : Optional.empty();
	}

	static Optional<Long> parseLong(Tag tag) {
		return tag.getId() == Tag.TAG_LONG ? Optional.of(((LongTag) tag).getAsLong()) : Optional.empty();
	}

	static Optional<Float> parseFloat(Tag tag) {
		return tag.getId() == Tag.TAG_FLOAT ? Optional.of(((FloatTag) tag).getAsFloat()) : Optional.empty();
	}

	/**
	 * Each key must be a valid id and each value a non-negative int; one bad entry rejects the
	 * map. An empty compound gives an empty map, and the result is an unmodifiable copy.
	 */
	static Optional<Map<ResourceLocation, Integer>> parseRecipesUsed(Tag tag) {
		if (!(tag instanceof CompoundTag recipesTag)) {
			return Optional.empty();
		}

		Map<ResourceLocation, Integer> recipesUsed = new HashMap<>();
		for (String recipeId : recipesTag.getAllKeys()) {
			ResourceLocation resourceLocation = ResourceLocation.tryParse(recipeId);
			Tag countTag = recipesTag.get(recipeId);
			if (resourceLocation == null || countTag == null || countTag.getId() != Tag.TAG_INT) {
				return Optional.empty();
			}

			int count = ((IntTag) countTag).getAsInt();
			if (count < 0) {
				return Optional.empty();
			}
			recipesUsed.put(resourceLocation, count);
		}
		return Optional.of(Map.copyOf(recipesUsed));
	}

	static Optional<ResourceLocation> parseResourceLocation(Tag tag) {
		// tryParse returns null for an invalid id, and ofNullable turns that into empty.
		return tag instanceof StringTag stringTag ? Optional.ofNullable(ResourceLocation.tryParse(stringTag.getAsString())) : Optional.empty();
	}

	static Optional<SimpleItemContent> parseSingleItemContent(Tag tag, RegistryAccess registryAccess) {
		if (!(tag instanceof CompoundTag itemData)) {
			return Optional.empty();
		}

		// Normalizes a copy of the compound before ItemStack.parse, then wraps the parsed stack; a
		// parse failure gives empty.
		return ItemStack.parse(registryAccess, LegacyItemStackMigration.normalizeItemStack(itemData.copy())).map(SimpleItemContent::copyOf);
	}

	static Optional<SimpleFluidContent> parseFluidContent(Tag tag, RegistryAccess registryAccess) {
		// Reads the legacy fluid layout: a string FluidName, an int Amount and an optional
		// compound Tag.
		if (!(tag instanceof CompoundTag fluidData) || !fluidData.contains("FluidName", Tag.TAG_STRING) || !fluidData.contains("Amount", Tag.TAG_INT)) {
			return Optional.empty();
		}

		// Tag is optional, but when present it must be a compound.
		if (fluidData.contains("Tag") && !fluidData.contains("Tag", Tag.TAG_COMPOUND)) {
			return Optional.empty();
		}

		ResourceLocation fluidId = ResourceLocation.tryParse(fluidData.getString("FluidName"));
		if (fluidId == null) {
			return Optional.empty();
		}

		// Unknown fluid ids give empty. registryOrThrow requires registryAccess to contain the
		// fluid registry.
		Registry<Fluid> fluidRegistry = registryAccess.registryOrThrow(Registries.FLUID);
		if (!fluidRegistry.containsKey(fluidId)) {
			return Optional.empty();
		}

		Fluid fluid = fluidRegistry.get(fluidId);
		int amount = fluidData.getInt("Amount");
		// Amount must be positive for a real fluid but can be anything for the empty fluid, so an
		// empty tank saved with Amount 0 still converts.
		if (fluid != Fluids.EMPTY && amount <= 0) {
			return Optional.empty();
		}

		FluidStack fluidStack = new FluidStack(fluid, amount);
		// The legacy Tag compound becomes the fluid stack's custom data.
		if (fluidData.contains("Tag", Tag.TAG_COMPOUND)) {
			fluidStack.set(DataComponents.CUSTOM_DATA, CustomData.of(fluidData.getCompound("Tag")));
		}
		return Optional.of(SimpleFluidContent.copyOf(fluidStack));
	}

	/**
	 * Every entry must parse as fluid content or the whole list fails. An empty list gives an
	 * empty unmodifiable list.
	 */
	static Optional<List<SimpleFluidContent>> parseFluidFilters(Tag tag, RegistryAccess registryAccess) {
		if (!(tag instanceof ListTag fluidFilters)) {
			return Optional.empty();
		}

		List<SimpleFluidContent> parsedFilters = new ArrayList<>();
		for (Tag fluidFilter : fluidFilters) {
			Optional<SimpleFluidContent> parsedFilter = parseFluidContent(fluidFilter, registryAccess);
			if (parsedFilter.isEmpty()) {
				return Optional.empty();
			}
			parsedFilters.add(parsedFilter.get());
		}
		return Optional.of(List.copyOf(parsedFilters));
	}

	static Optional<HungerLevel> parseHungerLevel(Tag tag) {
		// These enum parsers differ only in the codec passed to parseEnum.
		return parseEnum(tag, HungerLevel.CODEC);
	}

	static Optional<Direction> parseDirection(Tag tag) {
		return parseEnum(tag, Direction.CODEC);
	}

	static Optional<VoidType> parseVoidType(Tag tag) {
		return parseEnum(tag, VoidType.CODEC);
	}

	static Optional<AutomationDirection> parseAutomationDirection(Tag tag) {
		return parseEnum(tag, AutomationDirection.CODEC);
	}

	static Optional<RepeatMode> parseRepeatMode(Tag tag) {
		return parseEnum(tag, RepeatMode.CODEC);
	}

	static Optional<EntityMatch> parseEntityMatch(Tag tag) {
		return parseEnum(tag, EntityMatch.CODEC);
	}

	/**
	 * Each entry must be a compound. A missing filter, condition or value takes EMPTY, NEVER or 0,
	 * but a present field of the wrong type rejects the whole list.
	 */
	static Optional<List<AlchemyFilterAttribute>> parseAlchemyFilterAttributes(Tag tag, RegistryAccess registryAccess) {
		if (!(tag instanceof ListTag attributes)) {
			return Optional.empty();
		}

		List<AlchemyFilterAttribute> parsedAttributes = new ArrayList<>();
		for (Tag attributeTag : attributes) {
			if (!(attributeTag instanceof CompoundTag attribute)) {
				return Optional.empty();
			}

			Optional<ItemStack> filter = parseAlchemyFilter(attribute, registryAccess);
			Optional<AlchemyCondition> condition = parseAlchemyCondition(attribute);
			Optional<Float> value = parseAlchemyValue(attribute);
			if (filter.isEmpty() || condition.isEmpty() || value.isEmpty()) {
				return Optional.empty();
			}
			parsedAttributes.add(new AlchemyFilterAttribute(filter.get(), condition.get(), value.get()));
		}
		return Optional.of(List.copyOf(parsedAttributes));
	}

	private static Optional<ItemStack> parseAlchemyFilter(CompoundTag attribute, RegistryAccess registryAccess) {
		Tag filterTag = attribute.get("filter");
		if (filterTag == null) {
			return Optional.of(ItemStack.EMPTY);
		}
		// A missing filter means empty, but an empty or non-compound filter is rejected.
		if (!(filterTag instanceof CompoundTag filterData) || filterData.isEmpty()) {
			return Optional.empty();
		}
		// An entry that holds exactly id minecraft:air and Count 0 or 1, and nothing else, is read
		// as an empty filter without calling ItemStack.parse.
		if (filterData.size() == 2 && filterData.contains("id", Tag.TAG_STRING) && "minecraft:air".equals(filterData.getString("id")) && filterData.contains("Count", Tag.TAG_BYTE) && (filterData.getByte("Count") == 0 || filterData.getByte("Count") == 1)) {
			return Optional.of(ItemStack.EMPTY);
		}
		return ItemStack.parse(registryAccess, LegacyItemStackMigration.normalizeItemStack(filterData.copy()));
	}

	private static Optional<AlchemyCondition> parseAlchemyCondition(CompoundTag attribute) {
		Tag conditionTag = attribute.get("condition");
		if (conditionTag == null) {
			return Optional.of(AlchemyCondition.NEVER);
		}
		// A present condition must be a string that the AlchemyCondition codec accepts.
		return conditionTag instanceof StringTag ? AlchemyCondition.CODEC.parse(NbtOps.INSTANCE, conditionTag).result() : Optional.empty();
	}

	private static Optional<Float> parseAlchemyValue(CompoundTag attribute) {
		Tag valueTag = attribute.get("value");
		if (valueTag == null) {
			return Optional.of(0f);
		}
		// Any numeric tag type is accepted and converted, so int 5 gives 5.0f.
		return valueTag instanceof NumericTag numericTag ? Optional.of(numericTag.getAsFloat()) : Optional.empty();
	}

	private static <T> Optional<T> parseEnum(Tag tag, Codec<T> codec) {
		// Only string tags are decoded. result() turns a codec failure, such as an unknown name,
		// into empty instead of an error.
		return tag instanceof StringTag ? codec.parse(NbtOps.INSTANCE, tag).result() : Optional.empty();
	}

	private static Optional<Boolean> parseOptionalBoolean(CompoundTag legacyData, String key, boolean defaultValue) {
		Tag value = legacyData.get(key);
		// An absent key gives the default. A present key must pass parseBoolean, so an invalid
		// value fails the caller instead of falling back to the default.
		return value == null ? Optional.of(defaultValue) : parseBoolean(value);
	}

	/**
	 * A missing tags key gives an empty set, and each entry must be a string id. Duplicates
	 * collapse in the set, and the result is unmodifiable.
	 */
	private static Optional<Set<TagKey<Item>>> parseTagKeys(CompoundTag legacyData) {
		Tag value = legacyData.get("tags");
		if (value == null) {
			return Optional.of(Set.of());
		}
		if (!(value instanceof ListTag tags)) {
			return Optional.empty();
		}

		Set<TagKey<Item>> tagKeys = new HashSet<>();
		for (Tag tag : tags) {
			if (!(tag instanceof StringTag stringTag)) {
				return Optional.empty();
			}
			ResourceLocation location = ResourceLocation.tryParse(stringTag.getAsString());
			if (location == null) {
				return Optional.empty();
			}
			tagKeys.add(TagKey.create(Registries.ITEM, location));
		}
		return Optional.of(Set.copyOf(tagKeys));
	}

	private static Optional<PrimaryMatch> parsePrimaryMatch(CompoundTag legacyData) {
		Tag value = legacyData.get("primaryMatch");
		if (value == null) {
			return Optional.of(PrimaryMatch.ITEM);
		}
		if (!(value instanceof StringTag)) {
			return Optional.empty();
		}
		// A string primaryMatch is decoded by the codec; an unknown name gives empty and fails the
		// whole filter.
		return PrimaryMatch.CODEC.parse(NbtOps.INSTANCE, value).result();
	}

	private static Optional<ItemContainerContents> parseFilters(CompoundTag legacyData, RegistryAccess registryAccess) {
		Tag value = legacyData.get("filters");
		// A missing filters key gives no filter items; a present value follows the full inventory
		// rules of parseItemStackHandler.
		return value == null ? Optional.of(ItemContainerContents.EMPTY) : parseItemStackHandler(value, registryAccess);
	}

	/**
	 * Shared shape of core and module migrators. The core ones edit legacyData in place, removing
	 * each converted key, and return true when they set a component or removed a key. migrate
	 * stores the edited compound back afterwards.
	 */
	@FunctionalInterface
	public interface LegacyUpgradeDataMigrator {
		boolean migrate(ItemStack upgradeStack, CompoundTag legacyData, RegistryAccess registryAccess);
	}
}
