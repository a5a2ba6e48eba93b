/*
 * Skill item that holds its own single ExplosivePuppet talent instance.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.ExplosivePuppet;

public class ExplosivePuppetItem extends ElementalSkillItem {
    public ExplosivePuppetItem() {
        super(new ExplosivePuppet());
    }
}
