/*
 * Skill item that holds one AstableAnemohypostasisCreation6308 talent, which it creates itself and
 * sends when started.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.AstableAnemohypostasisCreation6308;

public class AstableAnemohypostasisCreation6308Item extends ElementalSkillItem {
    public AstableAnemohypostasisCreation6308Item() {
        super(new AstableAnemohypostasisCreation6308());
    }
}
