/*
 * Skill item that holds its own single Chihayaburu talent.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.Chihayaburu;

public class ChihayaburuItem extends ElementalSkillItem {
    public ChihayaburuItem() {
        super(new Chihayaburu());
    }
}
