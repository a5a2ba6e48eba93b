/*
 * Declares a plain item that only sets rare rarity; everything else comes from Item.
 */
package net.talrivel.genshincraft.item.misc;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class SanctifyingUnction extends Item {
    public SanctifyingUnction() {
        super(new Item.Properties().rarity(Rarity.RARE));
    }
}
