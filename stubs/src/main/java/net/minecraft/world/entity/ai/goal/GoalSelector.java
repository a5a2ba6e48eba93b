// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector (runs goals by priority).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void removeGoal(Goal goal) {
        goals.removeIf(e -> {
            if (e.goal != goal) return false;
            if (e.running) goal.stop();
            return true;
        });
    }

    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.canContinueToUse()) {
                e.running = false;
                e.goal.stop();
            }
        }
        // Every idle goal whose canUse holds is started here, and priority never blocks or
        // replaces one, unlike the game's selector.
        for (Entry e : goals) {
            if (!e.running && e.goal.canUse()) {
                e.running = true;
                e.goal.start();
            }
        }
        for (Entry e : goals) if (e.running) e.goal.tick();
    }

    public List<Goal> getRunningGoals() {
        return goals.stream().filter(e -> e.running).map(e -> e.goal).toList();
    }

    private static final class Entry {
        private final int priority;
        private final Goal goal;
        private boolean running;

        private Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
