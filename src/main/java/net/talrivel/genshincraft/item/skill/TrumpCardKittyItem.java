/*
 * Burst item whose element type comes from its TrumpCardKitty burst.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.TrumpCardKitty;

public class TrumpCardKittyItem extends ElementalBurstItem {
    public TrumpCardKittyItem() {
        super(new TrumpCardKitty());
    }
}
