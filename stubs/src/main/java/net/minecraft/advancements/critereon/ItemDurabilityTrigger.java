// Stand-in for Minecraft's net.minecraft.advancements.critereon.ItemDurabilityTrigger (fires when an item's durability changes).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import java.util.Optional;

public class ItemDurabilityTrigger extends SimpleCriterionTrigger<ItemDurabilityTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, ItemStack item, int newDurability) {
        trigger(player, instance -> instance.matches(item, newDurability));
    }

    public record TriggerInstance(Optional<Integer> minDurability, Optional<Integer> maxDurability) implements SimpleCriterionTrigger.SimpleInstance {
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.optionalFieldOf("min_durability").forGetter(TriggerInstance::minDurability),
                Codec.INT.optionalFieldOf("max_durability").forGetter(TriggerInstance::maxDurability)
        ).apply(i, TriggerInstance::new));

        /**
         * Checks only the remaining durability, whereas Minecraft's instance also checks the
         * change in damage (delta) and a player condition.
         */
        public boolean matches(ItemStack item, int durability) {
            int remaining = item.getMaxDamage() - durability;
            return minDurability.map(m -> remaining >= m).orElse(true) && maxDurability.map(m -> remaining <= m).orElse(true);
        }
    }
}
