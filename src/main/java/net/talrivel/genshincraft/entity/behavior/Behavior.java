package net.talrivel.genshincraft.entity.behavior;

import net.minecraft.world.entity.Mob;

public abstract class Behavior<T extends Mob> {
	/**
	 * -1 means not running; the manager sets it on the first tick and restores -1 when tick
	 * returns false.
	 */
	int startTick = -1;
	/**
	 * @param entity 生物
	 * @param tick Behavior内部tick
	 * @return 是否继续执行
	 */
	public abstract boolean tick(T entity, int tick);
	
	/**
	 * Behavior to run after this one ends; null returns control to the selectors.
	 */
	public Behavior<T> then() {
		return null;
	}
}
