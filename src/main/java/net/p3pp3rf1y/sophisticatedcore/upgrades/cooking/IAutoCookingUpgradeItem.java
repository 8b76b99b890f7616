package net.p3pp3rf1y.sophisticatedcore.upgrades.cooking;

/**
 * An upgrade item that cooks items taken from the storage, by an input and a fuel filter.
 */
public interface IAutoCookingUpgradeItem {
}
