/*
 * Runs one behavior at a time for a mob: when idle it asks its selectors in insertion order and
 * starts the first non-null pick, follows then() chains when a behavior ends, and counts its own
 * ticks.
 */
package net.talrivel.genshincraft.entity.behavior;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Mob;

public class BehaviorManager<T extends Mob> {
	private final List<BehaviorSelector<T>> selectors = new ArrayList<>();
	private final T entity;
	private int tick = 0;
	private Behavior<T> last;

	public BehaviorManager(T entity) {
		this.entity = entity;
	}

	public void add(BehaviorSelector<T> selector) {
		selectors.add(selector);
	}

	private boolean tickBehavior(Behavior<T> behavior) {
		// startTick makes each run see local ticks from 0; clearing it on finish lets the same
		// instance restart.
		if (behavior.startTick < 0) behavior.startTick = tick;
		var flag = behavior.tick(entity, tick - behavior.startTick);
		if (!flag) behavior.startTick = -1;
		return flag;
	}

	public void tick() {
		if (last == null) {
			for (var selector : selectors) {
				var b = selector.select(tick);
				if (b == null) continue;
				if (tickBehavior(b)) {
					last = b;
				} else {
					last = b.then();
				}
				break;
			}
		} else if (!tickBehavior(last)) {
			last = last.then();
		}
		tick++;
	}

	public void reset() {
		tick = 0;
		if (last != null) {
			last.startTick = -1;
			last = null;
		}
	}
}
