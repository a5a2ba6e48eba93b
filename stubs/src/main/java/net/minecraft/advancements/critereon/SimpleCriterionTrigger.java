// Stand-in for Minecraft's net.minecraft.advancements.critereon.SimpleCriterionTrigger (trigger keeping per-player listeners).
package net.minecraft.advancements.critereon;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final Map<PlayerAdvancements, Set<CriterionTrigger.Listener<T>>> players = new HashMap<>();

    @Override
    public final void addPlayerListener(PlayerAdvancements advancements, CriterionTrigger.Listener<T> listener) {
        players.computeIfAbsent(advancements, k -> new LinkedHashSet<>()).add(listener);
    }

    @Override
    public final void removePlayerListener(PlayerAdvancements advancements, CriterionTrigger.Listener<T> listener) {
        Set<CriterionTrigger.Listener<T>> set = players.get(advancements);
        if (set != null && set.remove(listener) && set.isEmpty()) players.remove(advancements);
    }

    @Override
    public final void removePlayerListeners(PlayerAdvancements advancements) {
        players.remove(advancements);
    }

    protected void trigger(ServerPlayer player, Predicate<T> testTrigger) {
        PlayerAdvancements advancements = player.getAdvancements();
        Set<CriterionTrigger.Listener<T>> set = players.get(advancements);
        if (set == null) return;
        // Unlike Minecraft, no player condition of the instance is checked here, so only
        // testTrigger decides which listeners run.
        for (CriterionTrigger.Listener<T> listener : List.copyOf(set)) if (testTrigger.test(listener.trigger())) listener.run(advancements);
    }

    public interface SimpleInstance extends CriterionTriggerInstance {
    }
}
