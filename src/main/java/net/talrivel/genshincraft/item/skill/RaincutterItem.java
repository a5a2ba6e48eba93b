/*
 * Burst item whose element type comes from its Raincutter burst.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.Raincutter;

public class RaincutterItem extends ElementalBurstItem {
    public RaincutterItem() {
        super(new Raincutter());
    }
}
