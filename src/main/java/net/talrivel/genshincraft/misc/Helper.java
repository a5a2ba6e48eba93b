package net.talrivel.genshincraft.misc;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import net.talrivel.genshincraft.data.ElementalInfusionContent;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.PermanentInfusion;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.interfaces.ISpecialAttack;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;
import org.joml.Vector4f;

import sun.misc.Unsafe;

/**
 * Shared helpers: colour unpacking, element ranking, the melee damage source of a held item and
 * the reaction damage formulas.
 */
public class Helper {
    /**
     * Reaction coefficient at intensity 0, and the crystallize shield base at intensity 0.
     */
    private static final float BASE_COEFFICIENT = 17.165606F;
    private static final float BASE_CRYSTALLIZE = 91.1791F;
    private static final Unsafe UNSAFE;

    static {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            UNSAFE = (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Runs the consumer only when value is not null.
     */
    public static <T> void applyIfPresent(@Nullable T value, Consumer<T> consumer) {
        if (value != null) consumer.accept(value);
    }

    /**
     * 0xRRGGBB to 0..1 components; any alpha byte is ignored. A new vector on every call.
     */
    public static Vector3f getColor(int color) {
        return new Vector3f((color >> 16 & 0xFF) / 255F, (color >> 8 & 0xFF) / 255F, (color & 0xFF) / 255F);
    }

    /**
     * 0xAARRGGBB to 0..1 components in r, g, b, a order.
     */
    public static Vector4f getRGBA(int color) {
        return new Vector4f((color >> 16 & 0xFF) / 255F, (color >> 8 & 0xFF) / 255F, (color & 0xFF) / 255F, (color >>> 24) / 255F);
    }

    /**
     * An instance whose constructors never ran, so every field holds its default (null, 0,
     * false), including fields with initializers.
     */
    @SuppressWarnings("unchecked")
    public static <T> T directAlloc(Class<T> clazz) {
        try {
            return (T) UNSAFE.allocateInstance(clazz);
        } catch (InstantiationException e) {
            throw new IllegalStateException("Cannot allocate " + clazz.getName(), e);
        }
    }

    /**
     * True when a outranks b. Null ranks below every element; otherwise the earlier Element.Type
     * wins, so Pyro > Hydro > Electro > Cryo > Dendro > Anemo > Geo > Frozen > Quicken. Equal types
     * never outrank each other.
     */
    public static boolean compareElement(Element.Type a, Element.Type b) {
        if (a == Element.Type.Null) return false;
        return b == Element.Type.Null || a.ordinal() < b.ordinal();
    }

    /**
     * The melee source for a hit with stack: a permanent infusion first, then a charged elemental
     * infusion (both at gauge 1), then the item's own special attack; anything else, empty hand
     * included, is tagged physical. The source's type holder and entities are kept.
     */
    public static DamageSource getSpecialDamage(ItemStack stack, DamageSource source) {
        PermanentInfusion permanent = stack.get(GenshinComponents.PERMANENT_INFUSION);
        if (permanent != null) return new ElementDamageSource(source, Element.fromType(permanent.type(), 1));
        ElementalInfusionContent infusion = stack.get(GenshinComponents.ELEMENTAL_INFUSION);
        if (infusion != null && infusion.type != 0 && infusion.count > 0)
            return new ElementDamageSource(source, Element.fromType(Element.Type.values()[infusion.type], 1));
        if (stack.getItem() instanceof ISpecialAttack attack) return attack.damageSource(source);
        return new TypeDamageSource(source, TypeDamageSource.Type.PHYSICAL);
    }

    /**
     * A hit on a living target. A non-Null element (the attacker's own infusion) takes priority
     * over the item. Otherwise the item decides, and a hit carried by its elemental infusion uses
     * one charge on the server; the last charge removes the infusion.
     */
    public static DamageSource getSpecialDamage(ItemStack stack, DamageSource source, LivingEntity target, Element.Type element) {
        if (element != Element.Type.Null) return new ElementDamageSource(source, Element.fromType(element, 1));
        DamageSource result = getSpecialDamage(stack, source);
        ElementalInfusionContent infusion = stack.get(GenshinComponents.ELEMENTAL_INFUSION);
        if (!target.level().isClientSide && !stack.has(GenshinComponents.PERMANENT_INFUSION) && infusion != null && infusion.type != 0 && infusion.count > 0) {
            // A new instance, so the changed component is seen and synced.
            if (infusion.count > 1)
                stack.set(GenshinComponents.ELEMENTAL_INFUSION, new ElementalInfusionContent(infusion.type, infusion.count - 1, infusion.max));
            else stack.remove(GenshinComponents.ELEMENTAL_INFUSION);
        }
        return result;
    }

    /**
     * The reaction coefficient for a reaction intensity. It grows by half of the intensity-0 value
     * per level, like the world-level attributes: 0 gives 17.17, 2 gives twice that.
     */
    public static float getCoefficient(int intensity) {
        return BASE_COEFFICIENT * (1 + 0.5F * intensity);
    }

    /**
     * A null source counts as intensity 0.
     */
    public static float getCoefficient(@Nullable ElementSource source) {
        return getCoefficient(source == null ? 0 : source.getReactionIntensity());
    }

    /**
     * The crystallize shield before mastery, scaled with intensity like getCoefficient.
     */
    public static float getCrystallize(int intensity) {
        return BASE_CRYSTALLIZE * (1 + 0.5F * intensity);
    }

    /**
     * Transformative reactions (swirl, overload, bloom...): coefficient × scale × multiplier ×
     * (1 + 16·EM/(EM+2000) + bonus). The hit's own damage plays no part.
     */
    public static float calcTransformative(float coefficient, float scale, float multiplier, float bonus, float mastery) {
        return coefficient * scale * multiplier * (1 + 16 * mastery / (mastery + 2000) + bonus);
    }

    public static float calcTransformative(float coefficient, float scale, float multiplier, float bonus, @Nullable ElementSource source) {
        return calcTransformative(coefficient, scale, multiplier, bonus, getMastery(source));
    }

    /**
     * Melt and vaporize: damage × multiplier × (1 + 2.78·EM/(EM+1400) + bonus).
     */
    public static float calcAmplifying(float damage, float multiplier, float bonus, @Nullable ElementSource source) {
        float mastery = getMastery(source);
        return damage * multiplier * (1 + 2.78F * mastery / (mastery + 1400) + bonus);
    }

    /**
     * Aggravate and spread add coefficient × multiplier × (1 + 5·EM/(EM+1200) + bonus) to the
     * damage.
     */
    public static float calcAdditive(float damage, float coefficient, float multiplier, float bonus, @Nullable ElementSource source) {
        float mastery = getMastery(source);
        return damage + coefficient * multiplier * (1 + 5 * mastery / (mastery + 1200) + bonus);
    }

    /**
     * Lunar and stellar damage: base × scale × multiplier × (1 + baseBonus) × (1 + 6·EM/(EM+2000)
     * + reactionBonus) × (1 + elevation) + flat.
     */
    public static float calcSpecial(float base, float scale, float multiplier, float baseBonus, float reactionBonus, float elevation, float flat, @Nullable ElementSource source) {
        float mastery = getMastery(source);
        return base * scale * multiplier * (1 + baseBonus) * (1 + 6 * mastery / (mastery + 2000) + reactionBonus) * (1 + elevation) + flat;
    }

    private static float getMastery(@Nullable ElementSource source) {
        return source == null ? 0 : source.getElementalMastery();
    }
}
