/*
 * Damage source tagged with one Type, whose colour and mode back color() and mode(). It adds an
 * effect flag that starts true.
 */
package net.talrivel.genshincraft.misc;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class TypeDamageSource extends SpecialDamageSource {
    public final Type type;
    public boolean effect = true;

    public TypeDamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, Type damageType) {
        super(type, directEntity, causingEntity);
        this.type = damageType;
    }

    /**
     * Copies the damage type holder, direct entity and causing entity of an existing source, so
     * that source can be re-tagged with a Type.
     */
    public TypeDamageSource(DamageSource source, Type type) {
        super(source.typeHolder(), source.getDirectEntity(), source.getEntity());
        this.type = type;
    }

    public TypeDamageSource setEffect(boolean effect) {
        this.effect = effect;
        return this;
    }

    @Override
    public int color() {
        return type.color;
    }

    @Override
    public int mode() {
        return type.mode;
    }


    /**
     * Each constant pairs an RGB colour with a mode number.
     */
    public enum Type {
        PHYSICAL(0xffffff, 0),
        QUANTUM(0x4F47BE, 2),
        IMAGINARY(0xF4DE35, 3);

        public final int color;
        private final int mode;

        Type(int color, int mode) {
            this.color = color;
            this.mode = mode;
        }
    }
}
