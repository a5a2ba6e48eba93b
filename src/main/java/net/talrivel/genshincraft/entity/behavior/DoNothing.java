/*
 * Runs for local ticks 0 to duration − 1; a duration of zero or less ends on the first tick.
 */
package net.talrivel.genshincraft.entity.behavior;

import net.minecraft.world.entity.Mob;

public class DoNothing<T extends Mob> extends Behavior<T> {
	private final int duration;

	public DoNothing(int duration) {
		this.duration = duration;
	}

	@Override
	public boolean tick(T entity, int tick) {
		return tick < duration;
	}
}
