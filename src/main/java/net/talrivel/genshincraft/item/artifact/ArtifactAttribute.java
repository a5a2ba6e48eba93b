/*
 * Builds the attribute bonuses an artifact carries: one main stat picked by index from a table of
 * ten, and sub-stats picked from a table of forty rolls. Each bonus holds an attribute holder, an
 * amount and a modifier operation, and createModifier turns one into an AttributeModifier under a
 * caller-supplied id. The array form of createAddition merges repeated rolls of the same stat into
 * one summed entry, so the caller gets back one bonus per distinct stat.
 */
package net.talrivel.genshincraft.item.artifact;

import java.util.Arrays;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public record ArtifactAttribute(Holder<Attribute> attribute, double amount, AttributeModifier.Operation operation) {
    /**
     * Flat bonus: ADD_VALUE adds the amount straight onto the attribute before any multipliers
     * apply.
     */
    public ArtifactAttribute(Holder<Attribute> attribute, double amount) {
        this(attribute, amount, AttributeModifier.Operation.ADD_VALUE);
    }

    /**
     * Maps 1 to 10 onto a main stat; anything else, including 0 and negatives, throws
     * IllegalArgumentException. Cases 6, 7 and 10 use ADD_MULTIPLIED_BASE, so 6 adds 34.8% of base
     * attack damage, while 4 adds a flat 24.
     */
    public static ArtifactAttribute createMain(int number) {
        return switch (number) {
            case 1 -> new ArtifactAttribute(GenshinAttributes.CRITICAL_RATE, 0.232d);
            case 2 -> new ArtifactAttribute(GenshinAttributes.ELEMENTAL_MASTERY, 139);
            case 3 -> new ArtifactAttribute(Attributes.MAX_HEALTH, 956);
            case 4 -> new ArtifactAttribute(Attributes.ATTACK_DAMAGE, 24);
            case 5 -> new ArtifactAttribute(GenshinAttributes.REACTION_INTENSITY, 1);
            case 6 -> new ArtifactAttribute(Attributes.ATTACK_DAMAGE, 0.348, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 7 -> new ArtifactAttribute(Attributes.MAX_HEALTH, 0.348, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 8 -> new ArtifactAttribute(GenshinAttributes.CRITICAL_DAMAGE, 0.464);
            case 9 -> new ArtifactAttribute(GenshinAttributes.ENERGY_RECHARGE, 0.387);
            case 10 -> new ArtifactAttribute(GenshinAttributes.DEFENSE, 0.435, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            default -> throw new IllegalArgumentException("Invalid number");
        };
    }

    /**
     * Forty rolls in ten blocks of four, each block one stat and operation with rising amounts, so
     * number n falls in block (n-1)/4 at tier (n-1)%4; for n=14, 13/4=3 is flat attack damage and
     * 13%4=1 is the second tier, 1.61. Flat and percentage attack, health and defense are separate
     * blocks with different operations.
     */
    private static ArtifactAttribute createAddition(int number) {
        return switch (number) {
            case 1 -> new ArtifactAttribute(GenshinAttributes.CRITICAL_RATE, 0.0272);
            case 2 -> new ArtifactAttribute(GenshinAttributes.CRITICAL_RATE, 0.0311);
            case 3 -> new ArtifactAttribute(GenshinAttributes.CRITICAL_RATE, 0.0350);
            case 4 -> new ArtifactAttribute(GenshinAttributes.CRITICAL_RATE, 0.0389);
            case 5 -> new ArtifactAttribute(GenshinAttributes.CRITICAL_DAMAGE, 0.0544);
            case 6 -> new ArtifactAttribute(GenshinAttributes.CRITICAL_DAMAGE, 0.0622);
            case 7 -> new ArtifactAttribute(GenshinAttributes.CRITICAL_DAMAGE, 0.0699);
            case 8 -> new ArtifactAttribute(GenshinAttributes.CRITICAL_DAMAGE, 0.0777);
            case 9 -> new ArtifactAttribute(Attributes.ATTACK_DAMAGE, 0.0408, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 10 -> new ArtifactAttribute(Attributes.ATTACK_DAMAGE, 0.0466, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 11 -> new ArtifactAttribute(Attributes.ATTACK_DAMAGE, 0.0525, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 12 -> new ArtifactAttribute(Attributes.ATTACK_DAMAGE, 0.0583, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 13 -> new ArtifactAttribute(Attributes.ATTACK_DAMAGE, 1.41);
            case 14 -> new ArtifactAttribute(Attributes.ATTACK_DAMAGE, 1.61);
            case 15 -> new ArtifactAttribute(Attributes.ATTACK_DAMAGE, 1.81);
            case 16 -> new ArtifactAttribute(Attributes.ATTACK_DAMAGE, 2.01);
            case 17 -> new ArtifactAttribute(GenshinAttributes.ELEMENTAL_MASTERY, 16.32);
            case 18 -> new ArtifactAttribute(GenshinAttributes.ELEMENTAL_MASTERY, 18.65);
            case 19 -> new ArtifactAttribute(GenshinAttributes.ELEMENTAL_MASTERY, 20.98);
            case 20 -> new ArtifactAttribute(GenshinAttributes.ELEMENTAL_MASTERY, 23.31);
            case 21 -> new ArtifactAttribute(Attributes.MAX_HEALTH, 0.0408, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 22 -> new ArtifactAttribute(Attributes.MAX_HEALTH, 0.0466, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 23 -> new ArtifactAttribute(Attributes.MAX_HEALTH, 0.0525, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 24 -> new ArtifactAttribute(Attributes.MAX_HEALTH, 0.0583, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 25 -> new ArtifactAttribute(Attributes.MAX_HEALTH, 55.99);
            case 26 -> new ArtifactAttribute(Attributes.MAX_HEALTH, 63.98);
            case 27 -> new ArtifactAttribute(Attributes.MAX_HEALTH, 71.98);
            case 28 -> new ArtifactAttribute(Attributes.MAX_HEALTH, 79.98);
            case 29 -> new ArtifactAttribute(GenshinAttributes.ENERGY_RECHARGE, 0.0453, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 30 -> new ArtifactAttribute(GenshinAttributes.ENERGY_RECHARGE, 0.0518, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 31 -> new ArtifactAttribute(GenshinAttributes.ENERGY_RECHARGE, 0.0583, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 32 -> new ArtifactAttribute(GenshinAttributes.ENERGY_RECHARGE, 0.0648, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 33 -> new ArtifactAttribute(GenshinAttributes.DEFENSE, 16.20);
            case 34 -> new ArtifactAttribute(GenshinAttributes.DEFENSE, 18.52);
            case 35 -> new ArtifactAttribute(GenshinAttributes.DEFENSE, 20.83);
            case 36 -> new ArtifactAttribute(GenshinAttributes.DEFENSE, 23.15);
            case 37 -> new ArtifactAttribute(GenshinAttributes.DEFENSE, 0.0453, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 38 -> new ArtifactAttribute(GenshinAttributes.DEFENSE, 0.0518, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 39 -> new ArtifactAttribute(GenshinAttributes.DEFENSE, 0.0583, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            case 40 -> new ArtifactAttribute(GenshinAttributes.DEFENSE, 0.0648, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
            default -> throw new IllegalArgumentException("Invalid number");
        };
    }

    /**
     * A roll whose attribute and operation match an earlier slot is summed into that slot instead
     * of taking a new one. For {1, 4, 13}: crit rate 0.0272, then 0.0389 merges into 0.0661, then
     * flat attack 1.41 takes the next slot, giving two entries. An empty input returns an empty
     * array, and an out-of-range number throws from the single-number lookup.
     */
    public static ArtifactAttribute[] createAddition(int[] numbers) {
        var array = new ArtifactAttribute[4];
        int i = 0;
        for (int number : numbers) {
            var additionEntry = createAddition(number);
            for (int j = 0; j < array.length; j++) {
                var entry = array[j];
                if (entry == null) {
                    // Slots fill left to right and i counts them, so the first null slot always
                    // sits at index i and writing array[i++] puts the entry at j.
                    array[i++] = additionEntry;
                    break;
                }
                // Holders and operations are compared by reference. Once four distinct stats fill
                // the array, a fifth distinct roll finds neither a null nor a match and is not
                // added.
                if (entry.attribute == additionEntry.attribute && entry.operation == additionEntry.operation) {
                    array[j] = new ArtifactAttribute(entry.attribute, entry.amount + additionEntry.amount, entry.operation);
                    break;
                }
            }
        }
        // Trims the unused null slots, so the length is the number of distinct stats, from 0 to 4.
        return Arrays.copyOf(array, i);
    }

    /**
     * The id names the modifier on its attribute, so bonuses applied to one entity together each
     * need their own location.
     */
    public AttributeModifier createModifier(ResourceLocation location) {
        return new AttributeModifier(location, amount, operation);
    }
}
