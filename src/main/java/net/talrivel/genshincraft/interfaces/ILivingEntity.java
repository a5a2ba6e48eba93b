/*
 * Combines the entity, damage-target and element-source roles for living entities and adds their
 * state. That state covers the health and ticks used to display damage, absorption with
 * crystallize shields, stellar conduct layers, frozen and burning status, cooldowns, damage
 * modifiers, defense and hurt sending. Lists of render elements and effects exist only on the
 * client.
 */
package net.talrivel.genshincraft.interfaces;

import com.google.common.collect.ImmutableList;

import java.util.List;

import net.talrivel.genshincraft.capability.LivingElementHandler;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.misc.CooldownManager;
import net.talrivel.genshincraft.misc.DamageModifier;
import net.talrivel.genshincraft.misc.ReactionHandler;
import net.talrivel.genshincraft.render.EffectRender;
import net.talrivel.genshincraft.render.ElementRender;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Vector3f;

public interface ILivingEntity extends IEntity, ElementDamageAble<LivingEntity>, ElementSource {
    float getDamagingHealth();

    void setDamagingHealth(float health);

    float getLastHealth();

    void setLastHealth(float health);

    boolean shouldRenderHealth();

    int getDamagingTick();

    void setDamagingTick(int tick);

    int getMaxDamagingTick();

    void setMaxDamagingTick(int tick);

    float getLastDamaging();

    void setLastDamaging(float damaging);

    void setShowHealthTick(int tick);

    float getAbsorptionAndCrystallize();

    float getMaxAbsorptionAndCrystallize();

    void setCrystallize(float value);

    void setMaxCrystallize(float maxValue);

    void setCrystallizeTick(int tick);

    float subCrystallize(float crystallize);

    float getCrystallize();

    int stellarConductLayer();

    void setStellarConductLayer(int stellarConductLayer);

    boolean isFrozen();

    boolean isBurning();

    void setBurning(int burning);

    void syncRenderEffects(ServerPlayer player);

    void recordPose(float x, float y, float z);

    Vector3f getPoseRecord();

    CooldownManager getCooldown();

    DamageModifier getDamageModifier();

    /**
     * Redeclares the getHandler inherited through both ElementDamageAble and ElementSource, which
     * share the same ReactionHandleAble signature.
     */
    @Override
    ReactionHandler getHandler();

    double getDefense();

    /**
     * The client-only members from here on are stripped on a dedicated server, so server-side code
     * must not call them.
     */
    @OnlyIn(Dist.CLIENT)
    List<ElementRender> getRenderElements();

    @OnlyIn(Dist.CLIENT)
    void updateRenderElements(List<ElementRender> elements);

    @OnlyIn(Dist.CLIENT)
    ElementRender getRenderElement(Element.Type type);

    @OnlyIn(Dist.CLIENT)
    boolean hasRenderElement(Element.Type type);

    @OnlyIn(Dist.CLIENT)
    List<EffectRender> getRenderEffects();

    @OnlyIn(Dist.CLIENT)
    void updateRenderEffect(ImmutableList<EffectRender> effects);

    void sendHurt(DamageSource source, float damage, float knockback, boolean playSound);

    /**
     * Casts the result of getElementHandler. A null handler stays null, while a handler of any
     * other type throws ClassCastException.
     */
    default LivingElementHandler getLivingElementHandler() {
        return (LivingElementHandler) getElementHandler();
    }

    /**
     * Defaults to an offset of zero, and implementers may override it to shift the health bar.
     */
    default float genshinHealthBarOffset() {
        return 0;
    }
}
