package net.p3pp3rf1y.sophisticatedcore.inventory;

/**
 * The key of the stacks that an item action highlights.
 */
public final class ItemStackKey {
}
