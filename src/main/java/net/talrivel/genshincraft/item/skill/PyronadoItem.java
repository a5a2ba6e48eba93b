/*
 * Burst item whose element type comes from its Pyronado burst.
 */
package net.talrivel.genshincraft.item.skill;

import net.talrivel.genshincraft.skill.Pyronado;

public class PyronadoItem extends ElementalBurstItem {
    public PyronadoItem() {
        super(new Pyronado());
    }
}
