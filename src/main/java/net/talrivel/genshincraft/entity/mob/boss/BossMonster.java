/*
 * A base for boss mobs that shields them from ordinary world effects and supplies the data for a
 * boss bar. Despawning, freezing, pushing, knockback and fall damage are switched off, and fall,
 * in-wall and drowning damage are refused before normal damage handling. The IBossBarRender
 * methods feed the bar the display name, a translated description, current and maximum health, and
 * inherited health and render lists.
 */
package net.talrivel.genshincraft.entity.mob.boss;

import java.util.List;

import net.talrivel.genshincraft.capability.IBossBarRender;
import net.talrivel.genshincraft.render.EffectRender;
import net.talrivel.genshincraft.render.ElementRender;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class BossMonster extends Monster implements IBossBarRender {
    protected BossMonster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * The empty body skips the usual despawn rules, so the boss stays in the world until it is
     * killed.
     */
    public void checkDespawn() {
    }

    @Override
    public boolean isFrozen() {
        return false;
    }

    @Override
    public void push(double pX, double pY, double pZ) {
    }

    @Override
    public void knockback(double strength, double x, double z) {
    }

    @Override
    public void handleDamageEvent(DamageSource pSource) {
        super.handleDamageEvent(pSource);
        // Zeroes the hurt-animation timer that the superclass has just set, so hits do not play
        // the hurt reaction on a boss.
        hurtTime = 0;
    }

    @Override
    protected int calculateFallDamage(float pFallDistance, float pDamageMultiplier) {
        return 0;
    }

    @Override
    public boolean hurt(DamageSource pSource, float pAmount) {
        // Fall, in-wall and drowning damage return false without reaching super.hurt; every other
        // source is handled normally.
        return pSource.is(DamageTypeTags.IS_FALL) || pSource.is(DamageTypes.IN_WALL) || pSource.is(DamageTypes.DROWN) ? false : super.hurt(pSource, pAmount);
    }

    @Override
    public Component genshinBossName() {
        return getDisplayName();
    }

    @Override
    public Component genshinBossDescription() {
        // The key comes from the type's registry id through toLanguageKey, so an id namespace:path
        // becomes "boss.desc.namespace.path".
        return Component.translatable(getType().builtInRegistryHolder().key().location().toLanguageKey("boss.desc"));
    }

    @Override
    public float genshinBossProgress() {
        // Progress is raw health against max health, so the bar fills by health / maxHealth.
        return getHealth();
    }

    @Override
    public float genshinBossMaxProgress() {
        return getMaxHealth();
    }

    @Override
    public boolean hideGenshinBossBar(Player player) {
        // The squares are compared to avoid a square root: 32 * 32 = 1024, so the bar is hidden
        // once the player is 32 or more blocks away.
        return player.distanceToSqr(this) >= 32 * 32;
    }

    @Override
    public float genshinBossProgressing() {
        return getDamagingHealth();
    }

    @Override
    public float genshinBossProgressRecord() {
        return getLastHealth();
    }

    @Override
    public List<ElementRender> genshinBossRenderElements() {
        return getRenderElements();
    }

    @Override
    public List<EffectRender> genshinBossRenderEffects() {
        return getRenderEffects();
    }
}
