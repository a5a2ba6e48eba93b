/*
 * Skill item that holds its own single Frostgnaw talent.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.Frostgnaw;

public class FrostgnawItem extends ElementalSkillItem {
    public FrostgnawItem() {
        super(new Frostgnaw());
    }
}
