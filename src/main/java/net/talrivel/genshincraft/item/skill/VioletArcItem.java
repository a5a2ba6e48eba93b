/*
 * Skill item that holds its own single VioletArc talent.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.VioletArc;

public class VioletArcItem extends ElementalSkillItem {
    public VioletArcItem() {
        super(new VioletArc());
    }
}
