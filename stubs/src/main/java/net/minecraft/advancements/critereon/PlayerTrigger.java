// Stand-in for Minecraft's net.minecraft.advancements.critereon.PlayerTrigger (a condition-free player trigger).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import net.minecraft.server.level.ServerPlayer;

public class PlayerTrigger extends SimpleCriterionTrigger<PlayerTrigger.TriggerInstance> {
    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player) {
        // Every listener matches here, whereas Minecraft's instance can also hold a player
        // condition.
        trigger(player, instance -> true);
    }

    public record TriggerInstance() implements SimpleCriterionTrigger.SimpleInstance {
        public static final Codec<TriggerInstance> CODEC = Codec.unit(new TriggerInstance());
    }
}
