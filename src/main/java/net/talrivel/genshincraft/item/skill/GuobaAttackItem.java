/*
 * Skill item that holds its own single GuobaAttack talent.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.GuobaAttack;

public class GuobaAttackItem extends ElementalSkillItem {
    public GuobaAttackItem() {
        super(new GuobaAttack());
    }
}
