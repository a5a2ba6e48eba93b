/*
 * Skill item that holds its own single ChonghuasLayeredFrost talent instance.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.ChonghuasLayeredFrost;

public class ChonghuasLayeredFrostItem extends ElementalSkillItem {
    public ChonghuasLayeredFrostItem() {
        super(new ChonghuasLayeredFrost());
    }
}
