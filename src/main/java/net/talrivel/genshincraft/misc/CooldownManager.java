/*
 * Keeps cooldown counters per key in one map, with keys matched by equals and hashCode. set
 * creates or updates an entry, hit spends one use, and tick counts every entry's timers down by
 * one without going below zero. Entries are never removed.
 */
package net.talrivel.genshincraft.misc;

import java.util.HashMap;
import java.util.Map;

public class CooldownManager {
    private final Map<Object, Cooldown> cooldownMap = new HashMap<>();

    public void set(Object instance) {
        var cooldown = cooldownMap.computeIfAbsent(instance, o -> new Cooldown());
        // The default window is 50 ticks with 3 uses, and interval is left unchanged.
        cooldown.ticks = 50;
        cooldown.times = 3;
    }

    public void set(Object instance, int ticks, int times) {
        var cooldown = cooldownMap.computeIfAbsent(instance, o -> new Cooldown());
        cooldown.ticks = ticks;
        cooldown.times = times;
    }

    public void set(Object instance, int interval) {
        // Sets only interval, leaving ticks and times as they were, so the hurt timer runs apart
        // from the use window.
        cooldownMap.computeIfAbsent(instance, o -> new Cooldown()).interval = interval;
    }

    public void hit(Object instance) {
        Cooldown cooldown = cooldownMap.get(instance);
        if (cooldown != null && cooldown.times > 0) {
            cooldown.times -= 1;
        }
    }

    public void tick() {
        for (Cooldown cooldown : cooldownMap.values()) {
            if (cooldown.ticks > 0) {
                cooldown.ticks -= 1;
            }
            if (cooldown.interval > 0) {
                cooldown.interval -= 1;
            }
        }
    }

    public boolean isCooldown(Object instance) {
        Cooldown cooldown = cooldownMap.get(instance);
        // Returns true when there is no entry, when the ticks have run out, or when the uses are
        // spent. For example, after set(x) and three hit(x) calls, times is 0 and this returns
        // true even with ticks left.
        return cooldown == null || cooldown.ticks <= 0 || cooldown.times <= 0;
    }

    public boolean canHurt(Object instance) {
        Cooldown cooldown = cooldownMap.get(instance);
        return cooldown == null || cooldown.interval <= 0;
    }

    private static class Cooldown {
        private int ticks;
        private int times;
        private int interval;
    }
}
