/*
 * Skill item that holds its own single JadeScreen talent.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.JadeScreen;

public class JadeScreenItem extends ElementalSkillItem {
    public JadeScreenItem() {
        super(new JadeScreen());
    }
}
