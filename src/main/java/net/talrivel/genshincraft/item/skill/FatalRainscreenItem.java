/*
 * Skill item that holds its own single FatalRainscreen talent instance.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.FatalRainscreen;

public class FatalRainscreenItem extends ElementalSkillItem {
    public FatalRainscreenItem() {
        super(new FatalRainscreen());
    }
}
