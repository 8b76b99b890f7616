package net.p3pp3rf1y.sophisticatedcore.inventory;

/**
 * An inventory that item action payloads target.
 */
public class InventoryHandler {
}
