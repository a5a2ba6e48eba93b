/*
 * Picks one behavior per call at random by weight: the builder turns integer weights into shares
 * of the total, and select walks their running sum until it passes a uniform draw in [0, 1).
 */
package net.talrivel.genshincraft.entity.behavior;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;

public class RandomSelector<T extends Mob> extends BehaviorSelector<T> {
	private final RandomSource random;
	private final List<Entry<T>> entries;
	private RandomSelector(RandomSource random, List<Entry<T>> entries) {
		this.random = random;
		this.entries = entries;
	}

	public static <T extends Mob> Builder<T> builder(RandomSource random) {
		return new Builder<>(random);
	}

	@Override
	public Behavior<T> select(int tick) {
		// Weights 1 and 3 give shares 0.25 and 0.75; a draw of 0.3 fails 0.3 < 0.25 but passes 0.3
		// < 1.0, so the second behavior is returned.
		float nextFloat = random.nextFloat();
		float sum = 0;
		for (var entry : entries) {
			sum += entry.probability;
			if (nextFloat < sum) {
				return entry.behavior;
			}
		}
		return null;
	}

	private record Entry<T extends Mob>(Behavior<T> behavior, float probability){}
	public static class Builder<T extends Mob> {
		private final RandomSource random;
		private final List<WeightedBehavior<T>> behaviors = new ArrayList<>();
		public Builder(RandomSource random) {
			this.random = random;
		}

		public Builder<T> add(Behavior<T> behavior, int weight) {
			behaviors.add(new WeightedBehavior<>(behavior, weight));
			return this;
		}

		public RandomSelector<T> build() {
			// With no behaviors, or with all weights zero, there are no entries or every share is
			// 0/0 (NaN), so select always returns null.
			int totalWeight = 0;
			var builder = ImmutableList.<Entry<T>>builder();
			for (var behavior : behaviors) {
				totalWeight+=behavior.weight;
			}
			for (var behavior : behaviors) {
				builder.add(new Entry<>(behavior.behavior, (float) behavior.weight / totalWeight));
			}
			return new RandomSelector<>(random, builder.build());
		}
	}

	private record WeightedBehavior<T extends Mob>(Behavior<T> behavior, int weight) {}
}
