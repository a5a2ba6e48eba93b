package net.talrivel.genshincraft.mixin.entity;

import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.interfaces.IEntity;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Entity.class)
public abstract class EntityMixin implements IEntity {
    /**
     * Set on the entity a plane portal has just delivered, cleared by the next portal touch. Not
     * saved.
     */
    @Unique
    private boolean inPlanePortal;

    /**
     * A plain entity carries no element state, so it exposes no element capability. Living entities
     * and element-aware entities such as the dendro core override this.
     */
    @Override
    public ElementHandler getElementHandler() {
        return null;
    }

    @Override
    public boolean isInPlanePortal() {
        return inPlanePortal;
    }

    @Override
    public void setInPlanePortal(boolean in) {
        inPlanePortal = in;
    }
}
