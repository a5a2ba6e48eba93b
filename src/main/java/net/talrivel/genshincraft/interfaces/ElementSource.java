/*
 * Describes a source of elemental reactions that has elemental mastery, a reaction intensity and a
 * position. Its static helpers cast an object to ElementSource or to Entity and return null on a
 * mismatch.
 */
package net.talrivel.genshincraft.interfaces;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public interface ElementSource extends ReactionHandleAble {
    float getElementalMastery();

    int getReactionIntensity();

    Vec3 position();

    static ElementSource as(Object object) {
        return object instanceof ElementSource source ? source : null;
    }

    static Entity getEntity(ElementSource source) {
        return source instanceof Entity entity ? entity : null;
    }
}
