// Stand-in for Minecraft's net.minecraft.world.damagesource.CombatTracker (keeps the recent damage entries).
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
    private final List<DamageSource> entries = new ArrayList<>();
    private final LivingEntity mob;
    private int lastDamageTime;
    private boolean inCombat;

    public CombatTracker(LivingEntity mob) {
        this.mob = mob;
    }

    public void recordDamage(DamageSource source, float damage) {
        recheckStatus();
        entries.add(source);
        lastDamageTime = mob.tickCount;
        // Any damage starts combat here, and the amount is dropped; Minecraft needs a living
        // attacker.
        inCombat = true;
    }

    public boolean isInCombat() {
        return inCombat;
    }

    public void recheckStatus() {
        int limit = inCombat ? 300 : 100;
        if (inCombat && (!mob.isAlive() || mob.tickCount - lastDamageTime > limit)) {
            inCombat = false;
            entries.clear();
        }
    }
}
