/*
 * Burst item whose element type comes from its Starshatter burst.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.Starshatter;

public class StarshatterItem extends ElementalBurstItem {
    public StarshatterItem() {
        super(new Starshatter());
    }
}
