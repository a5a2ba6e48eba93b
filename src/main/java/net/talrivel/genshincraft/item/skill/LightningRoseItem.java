/*
 * Burst item whose element type comes from its LightningRose burst.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.LightningRose;

public class LightningRoseItem extends ElementalBurstItem {
    public LightningRoseItem() {
        super(new LightningRose());
    }
}
