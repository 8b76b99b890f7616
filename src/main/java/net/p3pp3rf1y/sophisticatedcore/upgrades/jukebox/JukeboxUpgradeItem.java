package net.p3pp3rf1y.sophisticatedcore.upgrades.jukebox;

import net.minecraft.world.item.Item;

/**
 * Plays music discs.
 */
public class JukeboxUpgradeItem extends Item {
}
