package net.talrivel.genshincraft.entity.behavior;

import net.minecraft.world.entity.Mob;

public abstract class BehaviorSelector<T extends Mob> {
	/**
	 * @param tick 管理器内部tick
	 * @return Behavior
	 */
	public abstract Behavior<T> select(int tick);
}
