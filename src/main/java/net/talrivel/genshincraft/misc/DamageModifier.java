package net.talrivel.genshincraft.misc;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Keyed modifiers on the damage an entity deals, combined the way attribute modifiers are. Each
 * one counts only for hits whose source and target pass its predicate.
 */
public class DamageModifier {
    private final Map<String, Entry> modifiers = new LinkedHashMap<>();

    /**
     * Adding under an existing key replaces that modifier.
     */
    public void add(String key, float amount, AttributeModifier.Operation operation, BiPredicate<DamageSource, LivingEntity> predicate) {
        modifiers.put(key, new Entry(amount, operation, predicate));
    }

    public void remove(String key) {
        modifiers.remove(key);
    }

    /**
     * The damage after the matching modifiers: ADD_VALUE amounts are summed onto it first,
     * ADD_MULTIPLIED_BASE adds amount times that sum, and each ADD_MULTIPLIED_TOTAL then multiplies
     * by 1 + amount. With none matching the damage is returned unchanged.
     */
    public float apply(DamageSource source, LivingEntity target, float damage) {
        float base = damage;
        for (Entry entry : modifiers.values())
            if (entry.operation == AttributeModifier.Operation.ADD_VALUE && entry.predicate.test(source, target))
                base += entry.amount;
        float total = base;
        for (Entry entry : modifiers.values())
            if (entry.operation == AttributeModifier.Operation.ADD_MULTIPLIED_BASE && entry.predicate.test(source, target))
                total += base * entry.amount;
        for (Entry entry : modifiers.values())
            if (entry.operation == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL && entry.predicate.test(source, target))
                total *= 1 + entry.amount;
        return total;
    }

    private record Entry(float amount, AttributeModifier.Operation operation, BiPredicate<DamageSource, LivingEntity> predicate) {
    }
}
