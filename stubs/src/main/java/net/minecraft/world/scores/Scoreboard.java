// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard (objectives and per-holder scores).
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.world.scores.criteria.ObjectiveCriteria;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();
    private final Map<String, Map<Objective, int[]>> scores = new HashMap<>();

    /**
     * A duplicate name silently replaces the old objective here; Minecraft throws
     * IllegalArgumentException instead.
     */
    public Objective addObjective(String name, ObjectiveCriteria criteria) {
        Objective objective = new Objective(name, criteria);
        objectives.put(name, objective);
        return objective;
    }

    public ScoreAccess getOrCreatePlayerScore(ScoreHolder holder, Objective objective) {
        int[] score = scores.computeIfAbsent(holder.getScoreboardName(), k -> new HashMap<>()).computeIfAbsent(objective, k -> new int[1]);
        return new ScoreAccess() {
            @Override
            public int get() {
                return score[0];
            }

            @Override
            public void set(int value) {
                score[0] = value;
            }
        };
    }

    public void forAllObjectives(ObjectiveCriteria criteria, ScoreHolder holder, Consumer<ScoreAccess> action) {
        for (Objective objective : objectives.values())
            if (objective.getCriteria() == criteria) action.accept(getOrCreatePlayerScore(holder, objective));
    }
}
