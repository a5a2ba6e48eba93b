/*
 * Burst item whose element type comes from its KazuhaSlash burst.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.KazuhaSlash;

public class KazuhaSlashItem extends ElementalBurstItem {
    public KazuhaSlashItem() {
        super(new KazuhaSlash());
    }
}
