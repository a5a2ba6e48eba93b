/*
 * Burst item whose element type comes from its GlacialWaltz burst.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.GlacialWaltz;

public class GlacialWaltzItem extends ElementalBurstItem {
    public GlacialWaltzItem() {
        super(new GlacialWaltz());
    }
}
