package net.talrivel.genshincraft.item.artifact;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * One artifact set and its bonuses. The player's artifact slots call apply or remove on every
 * change, so each method must be safe to run again with the same effect already in place.
 */
public abstract class ArtifactSet {
	/**
	 * Bonus for two or more equipped pieces of this set.
	 */
	public abstract void apply2Piece(Player player);

	/**
	 * Bonus for four or more equipped pieces, applied together with the 2-piece one.
	 */
	public abstract void apply4Piece(Player player);

	public abstract void remove2Piece(Player player);

	public abstract void remove4Piece(Player player);

	/**
	 * Adds the set's bonus lines to an item tooltip, before the slot label.
	 */
	public abstract void applyTooltips(List<Component> list);

	/**
	 * High-quality sets cost more to enhance and decompose into sanctifying essence as well as
	 * unction. The sets here are all of the lower quality; a set of the higher one overrides this.
	 */
	public boolean highQuality() {
		return false;
	}
}
