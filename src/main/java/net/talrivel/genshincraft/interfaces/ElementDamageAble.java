/*
 * Describes a target of elemental damage that exposes its element context, world, position, damage
 * sources and a hurt call. The self-referencing type parameter ties the ElementContext to the
 * implementing type, and the other methods keep the signatures of Minecraft entity methods.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.capability.GenshinCapabilities;
import net.talrivel.genshincraft.element.ElementContext;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface ElementDamageAble<T extends ElementDamageAble<T>> extends ReactionHandleAble {
    ElementContext<T> getElementContext();

    Level level();

    Vec3 position();

    DamageSources damageSources();

    boolean hurt(DamageSource source, float damage);

    /**
     * Returns the ELEMENT_ENTITY capability only for living entities. Any other implementer, or
     * null, yields null, and the capability lookup itself may also return null.
     */
    static ElementHandler getElementHandler(ElementDamageAble<?> able) {
        if (able instanceof LivingEntity entity)
            return entity.getCapability(GenshinCapabilities.ELEMENT_ENTITY);
        return null;
    }
}
