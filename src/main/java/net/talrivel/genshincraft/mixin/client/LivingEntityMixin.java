/*
 * Keeps per-entity client render state for elemental overlays and effect visuals, which other code
 * sets and reads back through the ILivingEntity methods. On each client-side tick, every element
 * overlay is advanced, and overlays marked as removed are dropped once they report they can go.
 */
package net.talrivel.genshincraft.mixin.client;

import com.google.common.collect.ImmutableList;

import java.util.List;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.interfaces.ILivingEntity;
import net.talrivel.genshincraft.render.EffectRender;
import net.talrivel.genshincraft.render.ElementRender;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity implements ILivingEntity {
    public LivingEntityMixin(EntityType<?> type, Level level) {
        super(type, level);
    }

    @Unique
    private List<ElementRender> elements = List.of();

    @Unique
    private List<EffectRender> effects = List.of();

    @Inject(method = "tick", at = @At("HEAD"))
    private void tick(CallbackInfo info) {
        if (!level().isClientSide) return;
        // Ticking a copy means changes made to elements during this pass do not affect it.
        ImmutableList.copyOf(elements).forEach(ElementRender::tick);
        // Removal works on the stored list itself, so the list given to updateRenderElements must
        // support remove. Stepping i back stops the shifted-in entry from being skipped: removing
        // index 0 of [a, b] moves b to 0, and i returns to 0.
        for (int i = 0; i < elements.size(); i++) {
            ElementRender render = elements.get(i);
            if (render.beenRemove && render.canRemove()) {
                elements.remove(i);
                i--;
            }
        }
        // While the entity is frozen, this cancels the per-tick increment of tickCount, so the
        // value stays fixed.
        if (isFrozen()) tickCount--;
    }

    @Override
    public void updateRenderElements(List<ElementRender> elements) {
        this.elements = elements;
    }

    @Override
    public ElementRender getRenderElement(Element.Type element) {
        for (ElementRender render : elements) {
            if (render.type == element) return render;
        }
        return null;
    }

    @Override
    public boolean hasRenderElement(Element.Type element) {
        for (ElementRender render : elements) {
            if (render.type == element) return true;
        }
        return false;
    }

    @Override
    public List<ElementRender> getRenderElements() {
        // Callers get a copy, so they cannot change the stored list; effects, by contrast, are
        // returned as stored.
        return ImmutableList.copyOf(elements);
    }

    @Override
    public List<EffectRender> getRenderEffects() {
        return effects;
    }

    @Override
    public void updateRenderEffect(ImmutableList<EffectRender> effects) {
        this.effects = effects;
    }
}
