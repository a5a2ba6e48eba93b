/*
 * A damage source that carries an Element, plus flags for whether the target should have that
 * element applied, a display color and a mode number. Setters return this, so the static factories
 * can build reaction damage in one chain, each presetting apply, knockback, crit and color.
 * lunar() and stellar() switch off defense and apply and may recolor.
 */
package net.talrivel.genshincraft.element;

import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.misc.SpecialDamageSource;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public sealed class ElementDamageSource extends SpecialDamageSource permits SkillDamageSource {
    public final Element element;
    /**
     * Defaults to true; most reaction factories turn it off so the reaction damage doesn't
     * re-apply its element.
     */
    public boolean apply = true;
    /**
     * Stays 0 unless lunar() sets 4 or stellar() sets 5; mode() returns it.
     */
    private int mode;
    private int color;

    public ElementDamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, Element element) {
        super(type, directEntity, causingEntity);
        this.element = element;
        // Defaults to the element's damage color; lunar(), stellar() and overload() can override
        // it.
        color = element.getDamageColor();
    }

    public ElementDamageSource(DamageSource source, Element element) {
        // Reuses the damage type and the direct and causing entities of an existing source.
        super(source.typeHolder(), source.getDirectEntity(), source.getEntity());
        this.element = element;
        color = element.getDamageColor();
    }

    private ElementDamageSource setColor(int color) {
        this.color = color;
        return this;
    }

    public ElementDamageSource setApply(boolean b) {
        apply = b;
        return this;
    }

    /**
     * Also turns off defense and apply; only a Dendro element is recolored, so lunarCrystallize
     * keeps the Geo damage color.
     */
    public ElementDamageSource lunar() {
        mode = 4;
        defense = false;
        apply = false;
        if (element.getType() == Element.Type.Dendro) setColor(0x95FA88);
        return this;
    }

    /**
     * Same as lunar() with mode 5; only an Electro element is recolored.
     */
    public ElementDamageSource stellar() {
        mode = 5;
        defense = false;
        apply = false;
        if (element.getType() == Element.Type.Electro) setColor(0xBA99F6);
        return this;
    }

    /**
     * These overrides narrow the return type so chains keep ElementDamageSource.
     */
    @Override
    public ElementDamageSource setKnockback(boolean knockback) {
        this.knockback = knockback;
        return this;
    }

    @Override
    public ElementDamageSource setCooldown(boolean cooldown) {
        this.cooldown = cooldown;
        return this;
    }

    @Override
    public ElementDamageSource setCritical(boolean critical) {
        this.critical = critical;
        return this;
    }

    @Override
    public ElementDamageSource setDefense(boolean defense) {
        this.defense = defense;
        return this;
    }

    @Override
    public int color() {
        return color;
    }

    @Override
    public int mode() {
        return mode;
    }

    /**
     * Each factory gives a fresh Dendro element with no apply, knockback or crit.
     */
    public static ElementDamageSource burgeon(DamageSources sources, Entity directEntity, Entity from) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.Burgeon), directEntity, from, new Dendro())
                .setApply(false)
                .setKnockback(false)
                .setCritical(false);
    }

    public static ElementDamageSource bloom(DamageSources sources, Entity directEntity, Entity from) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.Bloom), directEntity, from, new Dendro())
                .setApply(false)
                .setKnockback(false)
                .setCritical(false);
    }

    public static ElementDamageSource hyperBloom(DamageSources sources, Entity directEntity, Entity from) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.HyperBloom), directEntity, from, new Dendro())
                .setApply(false)
                .setKnockback(false)
                .setCritical(false);
    }

    /**
     * A null source selects the environment damage type; the source is both the direct and the
     * causing entity.
     */
    public static ElementDamageSource overload(DamageSources sources, Entity source) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(source != null ? DamageTypes.Overload : DamageTypes.OverloadEnv), source, source, new Pyro())
                .setApply(false)
                .setCritical(false)
                .setColor(0xBD5569);
    }

    public static ElementDamageSource superConduct(DamageSources sources, Entity source) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.SuperConduct), source, source, new Cryo())
                .setApply(false)
                .setCritical(false);
    }

    /**
     * Keeps apply on and knockback on, so the swirled element is applied to whoever is hit.
     */
    public static ElementDamageSource swirl(DamageSources sources, Entity source, Element type) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.Swirl), source, source, type)
                .setCritical(false);
    }

    public static ElementDamageSource electroCharged(DamageSources sources, Entity source) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(source != null ? DamageTypes.ElectroCharged : DamageTypes.ElectroChargedEnv), source, source, new Electro())
                .setApply(false)
                .setKnockback(false)
                .setCritical(false);
    }

    /**
     * Direct and causing entities may differ here; lunar() comes last and switches off apply and
     * defense.
     */
    public static ElementDamageSource lunarCharged(DamageSources sources, @Nullable Entity source, @Nullable Entity owner) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.LunarCharged), source, owner, new Electro())
                .setKnockback(false)
                .lunar();
    }

    public static ElementDamageSource lunarCrystallize(DamageSources sources, @Nullable Entity source, @Nullable Entity owner) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.LunarCrystallize), source, owner, new Geo())
                .setKnockback(false)
                .lunar();
    }
}
