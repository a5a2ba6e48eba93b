/*
 * Skill item that holds its own single FloralBrush talent.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.FloralBrush;

public class FloralBrushItem extends ElementalSkillItem {
    public FloralBrushItem() {
        super(new FloralBrush());
    }
}
