/*
 * Burst item whose element type comes from its CloudPartingStar burst.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.CloudPartingStar;

public class CloudPartingStarItem extends ElementalBurstItem {
    public CloudPartingStarItem() {
        super(new CloudPartingStar());
    }
}
