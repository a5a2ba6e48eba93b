/*
 * Defines dimension-type keys for the two genshincraft dimensions and attaches attribute
 * adjustments to each. Both keys live in the dimension-type registry under the "genshincraft"
 * namespace. A set groups the two keys under a spawn-rule name. A map pairs each key with a
 * WorldLevelAttributes built through the attrs helper.
 */
package net.talrivel.genshincraft.dimension;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.talrivel.genshincraft.attribute.GenshinAttributes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.dimension.DimensionType;

public class GenshinDimensionTypes {
    public static final ResourceKey<DimensionType> DECAY_LAND =
            ResourceKey.create(Registries.DIMENSION_TYPE, ResourceLocation.fromNamespaceAndPath("genshincraft", "decay_land"));
    public static final ResourceKey<DimensionType> BROKEN_WORLD =
            ResourceKey.create(Registries.DIMENSION_TYPE, ResourceLocation.fromNamespaceAndPath("genshincraft", "broken_world"));

    /**
     * Immutable set holding both dimension-type keys, with DECAY_LAND first.
     */
    public static final Set<ResourceKey<DimensionType>> BYPASS_SPAWN_RULES = ImmutableSet.of(DECAY_LAND, BROKEN_WORLD);

    /**
     * mul maps to ADD_MULTIPLIED_BASE, so 0.5 adds half the base rather than halving it: a max
     * health base of 20 becomes 30 in DECAY_LAND and 40 in BROKEN_WORLD with 1.0. Reaction
     * intensity gets a flat +1 or +2. ImmutableMap.of rejects duplicate keys.
     */
    public static final Map<ResourceKey<DimensionType>, WorldLevelAttributes> WORLD_LEVEL_ATTRIBUTES = ImmutableMap.of(
            DECAY_LAND,
            attrs(builder -> builder
                    .mul(Attributes.MAX_HEALTH, 0.5)
                    .mul(Attributes.ATTACK_DAMAGE, 0.5)
                    .add(GenshinAttributes.REACTION_INTENSITY, 1)),
            BROKEN_WORLD,
            attrs(builder -> builder
                    .mul(Attributes.MAX_HEALTH, 1.0)
                    .mul(Attributes.ATTACK_DAMAGE, 1.0)
                    .add(GenshinAttributes.REACTION_INTENSITY, 2))
    );

    /**
     * Gives each call a fresh builder, lets the consumer append entries in order, then freezes
     * them into an immutable list.
     */
    private static WorldLevelAttributes attrs(Consumer<WorldLevelAttributes.Builder> consumer) {
        var builder = WorldLevelAttributes.builder();
        consumer.accept(builder);
        return builder.build();
    }
}
