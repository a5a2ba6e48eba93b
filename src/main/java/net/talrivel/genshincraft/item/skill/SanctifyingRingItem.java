/*
 * Skill item that holds its own single SanctifyingRing talent instance.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.SanctifyingRing;

public class SanctifyingRingItem extends ElementalSkillItem {
    public SanctifyingRingItem() {
        super(new SanctifyingRing());
    }
}
