// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent (a mob about to finish spawning).
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.bus.api.ICancellableEvent;

public class FinalizeSpawnEvent extends MobSpawnEvent implements ICancellableEvent {
    public FinalizeSpawnEvent(Mob mob, ServerLevelAccessor level) {
        super(mob, level);
    }
}
