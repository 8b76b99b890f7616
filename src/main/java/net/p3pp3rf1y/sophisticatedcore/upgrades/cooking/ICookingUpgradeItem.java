package net.p3pp3rf1y.sophisticatedcore.upgrades.cooking;

/**
 * An upgrade item that cooks items.
 */
public interface ICookingUpgradeItem {
}
