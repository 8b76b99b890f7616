/*
 * Creates every upgrade setting component once, when the class is initialised, through register.
 * register builds a DataComponentType with the id "sophisticatedcore:" plus the given name and
 * wraps it in a Supplier that returns that same instance on every get. Each component's value type
 * comes only from its field's declared type, because register infers T from the assignment. Code
 * that compares or looks up components relies on that single instance, such as the tests that use
 * get() results as map keys.
 */
package net.p3pp3rf1y.sophisticatedcore.init;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.p3pp3rf1y.sophisticatedcore.upgrades.EntityMatch;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterAttributes;
import net.p3pp3rf1y.sophisticatedcore.upgrades.alchemy.AlchemyFilterAttribute;
import net.p3pp3rf1y.sophisticatedcore.upgrades.feeding.HungerLevel;
import net.p3pp3rf1y.sophisticatedcore.upgrades.filter.Direction;
import net.p3pp3rf1y.sophisticatedcore.upgrades.jukebox.RepeatMode;
import net.p3pp3rf1y.sophisticatedcore.upgrades.voiding.VoidType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.xppump.AutomationDirection;
import net.p3pp3rf1y.sophisticatedcore.util.SimpleItemContent;

/**
 * The data components that upgrades keep their settings in, each behind a holder.
 */
public final class ModCoreDataComponents {
	/**
	 * Boolean flags. In the migration tests they come from legacy bytes 0 and 1; a byte 2 or an
	 * int under the same key is left in custom data.
	 */
	public static final Supplier<DataComponentType<Boolean>> ENABLED = register("enabled");
	public static final Supplier<DataComponentType<Boolean>> COMPACT_NON_UNCRAFTABLE = register("compact_non_uncraftable");
	public static final Supplier<DataComponentType<Boolean>> SHOULD_WORK_IN_GUI = register("should_work_in_gui");
	public static final Supplier<DataComponentType<Boolean>> FEED_IMMEDIATELY_WHEN_HURT = register("feed_immediately_when_hurt");
	public static final Supplier<DataComponentType<Boolean>> PICKUP_ITEMS = register("pickup_items");
	public static final Supplier<DataComponentType<Boolean>> PICKUP_XP = register("pickup_xp");
	public static final Supplier<DataComponentType<Boolean>> SHIFT_CLICK_INTO_STORAGE = register("shift_click_into_storage");
	public static final Supplier<DataComponentType<Boolean>> REFILL_CRAFTING_GRID = register("refill_crafting_grid");
	public static final Supplier<DataComponentType<Boolean>> REFILL_INPUT = register("refill_input");
	public static final Supplier<DataComponentType<Boolean>> IS_PLAYING = register("is_playing");
	public static final Supplier<DataComponentType<Boolean>> SHUFFLE = register("shuffle");
	public static final Supplier<DataComponentType<Boolean>> IS_COOKING = register("is_cooking");
	public static final Supplier<DataComponentType<Boolean>> MEND_ITEMS = register("mend_items");
	public static final Supplier<DataComponentType<Boolean>> IS_INPUT = register("is_input");
	public static final Supplier<DataComponentType<Boolean>> INTERACT_WITH_HAND = register("interact_with_hand");
	public static final Supplier<DataComponentType<Boolean>> INTERACT_WITH_WORLD = register("interact_with_world");
	public static final Supplier<DataComponentType<Boolean>> INTERACT_WITH_FLUID_HANDLERS = register("interact_with_fluid_handlers");
	public static final Supplier<DataComponentType<Boolean>> MATCH_ALL_EFFECTS = register("match_all_effects");
	public static final Supplier<DataComponentType<Boolean>> MATCH_EFFECT_DURATION = register("match_effect_duration");
	public static final Supplier<DataComponentType<Boolean>> MATCH_EFFECT_AMPLIFIER = register("match_effect_amplifier");
	/**
	 * Integer values. The tests expect ENERGY_STORED from an int tag and reject a long tag for it.
	 */
	public static final Supplier<DataComponentType<Integer>> ENERGY_STORED = register("energy_stored");
	public static final Supplier<DataComponentType<Integer>> DISC_SLOT_ACTIVE = register("disc_slot_active");
	public static final Supplier<DataComponentType<Integer>> BURN_TIME_TOTAL = register("burn_time_total");
	public static final Supplier<DataComponentType<Integer>> COOK_TIME_TOTAL = register("cook_time_total");
	public static final Supplier<DataComponentType<Integer>> LEVEL = register("level");
	public static final Supplier<DataComponentType<Integer>> LEVELS_TO_STORE = register("levels_to_store");
	public static final Supplier<DataComponentType<Integer>> LEVELS_TO_TAKE = register("levels_to_take");
	/**
	 * Long values such as finish times, which the tests migrate from long tags, for example
	 * discFinishTime 99 to 99L.
	 */
	public static final Supplier<DataComponentType<Long>> DISC_FINISH_TIME = register("disc_finish_time");
	public static final Supplier<DataComponentType<Long>> BURN_TIME_FINISH = register("burn_time_finish");
	public static final Supplier<DataComponentType<Long>> COOK_TIME_FINISH = register("cook_time_finish");
	/**
	 * Float experience. In the tests a legacy storedXp given as an int tag is rejected rather than
	 * widened.
	 */
	public static final Supplier<DataComponentType<Float>> STORED_XP = register("stored_xp");
	public static final Supplier<DataComponentType<ResourceLocation>> RECIPE_ID = register("recipe_id");
	/**
	 * Maps a recipe id to its use count: legacy recipesUsed {minecraft:torch: 2} becomes a map
	 * from that id to 2.
	 */
	public static final Supplier<DataComponentType<Map<ResourceLocation, Integer>>> RECIPES_USED = register("recipes_used");
	/**
	 * Single stacks held in SimpleItemContent, such as a block converter's input or result.
	 */
	public static final Supplier<DataComponentType<SimpleItemContent>> INPUT_ITEM = register("input_item");
	public static final Supplier<DataComponentType<SimpleItemContent>> RESULT_ITEM = register("result_item");
	/**
	 * One fluid for a tank, and a list of fluid stacks used as filters by void and pump upgrades.
	 */
	public static final Supplier<DataComponentType<SimpleFluidContent>> FLUID_CONTENTS = register("fluid_contents");
	public static final Supplier<DataComponentType<List<SimpleFluidContent>>> FLUID_FILTERS = register("fluid_filters");
	/**
	 * COOKING_INVENTORY holds the cooking slots; in the tests LENIENT_CONTAINER takes the battery,
	 * crafting, jukebox and tank inventories. Slot positions are kept, so an empty slot 0 comes
	 * before a filled slot 1.
	 */
	public static final Supplier<DataComponentType<ItemContainerContents>> COOKING_INVENTORY = register("cooking_inventory");
	public static final Supplier<DataComponentType<ItemContainerContents>> LENIENT_CONTAINER = register("lenient_container");
	/**
	 * Plain filter settings, plus separate input and fuel filters that the tests give to
	 * auto-cooking upgrades but not to plain cooking ones.
	 */
	public static final Supplier<DataComponentType<FilterAttributes>> FILTER_ATTRIBUTES = register("filter_attributes");
	public static final Supplier<DataComponentType<FilterAttributes>> INPUT_FILTER_ATTRIBUTES = register("input_filter_attributes");
	public static final Supplier<DataComponentType<FilterAttributes>> FUEL_FILTER_ATTRIBUTES = register("fuel_filter_attributes");
	public static final Supplier<DataComponentType<List<AlchemyFilterAttribute>>> ALCHEMY_FILTER_ATTRIBUTES = register("alchemy_filter_attributes");
	/**
	 * Enum settings. Each enum's CODEC names its constants in lowercase, so legacy strings like
	 * "half" or "output" map onto them.
	 */
	public static final Supplier<DataComponentType<HungerLevel>> FEED_AT_HUNGER_LEVEL = register("feed_at_hunger_level");
	public static final Supplier<DataComponentType<Direction>> DIRECTION = register("direction");
	public static final Supplier<DataComponentType<VoidType>> VOID_TYPE = register("void_type");
	public static final Supplier<DataComponentType<RepeatMode>> REPEAT_MODE = register("repeat_mode");
	public static final Supplier<DataComponentType<AutomationDirection>> AUTOMATION_DIRECTION = register("automation_direction");
	public static final Supplier<DataComponentType<EntityMatch>> ENTITY_MATCH = register("entity_match");

	private ModCoreDataComponents() {
	}

	/**
	 * T is inferred from the field being assigned, so nothing here checks that a name fits its
	 * value type. Each call makes a new type, so keeping one field per name keeps one instance per
	 * name.
	 */
	private static <T> Supplier<DataComponentType<T>> register(String name) {
		DataComponentType<T> type = new DataComponentType<>("sophisticatedcore:" + name);
		return () -> type;
	}
}
