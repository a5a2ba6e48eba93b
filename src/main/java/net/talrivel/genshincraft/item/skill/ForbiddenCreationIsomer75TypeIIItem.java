/*
 * Burst item that builds its own ForbiddenCreationIsomer75TypeII burst and takes its element type
 * from it.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.ForbiddenCreationIsomer75TypeII;

public class ForbiddenCreationIsomer75TypeIIItem extends ElementalBurstItem {
    public ForbiddenCreationIsomer75TypeIIItem() {
        super(new ForbiddenCreationIsomer75TypeII());
    }
}
