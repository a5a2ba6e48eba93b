/*
 * Offers one fixed behavior on manager ticks the predicate accepts, and null otherwise so later
 * selectors get a turn.
 */
package net.talrivel.genshincraft.entity.behavior;

import java.util.function.IntPredicate;

import net.minecraft.world.entity.Mob;

public class ConditionSelector<T extends Mob> extends BehaviorSelector<T> {
	private final Behavior<T> behavior;
	public final IntPredicate condition;
	public ConditionSelector(Behavior<T> behavior, IntPredicate condition) {
		this.behavior = behavior;
		this.condition = condition;
	}

	@Override
	public Behavior<T> select(int tick) {
		return condition.test(tick) ? behavior : null;
	}
}
