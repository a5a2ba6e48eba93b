/*
 * Declares a plain item that only sets epic rarity and keeps default stacking.
 */
package net.talrivel.genshincraft.item.misc;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class SanctifyingEssence extends Item {
    public SanctifyingEssence() {
        super(new Item.Properties().rarity(Rarity.EPIC));
    }
}
