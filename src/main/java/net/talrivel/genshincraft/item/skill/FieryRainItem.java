/*
 * Burst item whose element type comes from its FieryRain burst.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.FieryRain;

public class FieryRainItem extends ElementalBurstItem {
    public FieryRainItem() {
        super(new FieryRain());
    }
}
