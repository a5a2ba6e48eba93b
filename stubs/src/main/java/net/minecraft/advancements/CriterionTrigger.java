// Stand-in for Minecraft's net.minecraft.advancements.CriterionTrigger (a trigger that advancement criteria listen to).
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener);

    void removePlayerListener(PlayerAdvancements advancements, Listener<T> listener);

    void removePlayerListeners(PlayerAdvancements advancements);

    Codec<T> codec();

    record Listener<T extends CriterionTriggerInstance>(T trigger, ResourceLocation advancement, String criterion) {
        public void run(PlayerAdvancements advancements) {
            advancements.award(advancement, criterion);
        }
    }
}
