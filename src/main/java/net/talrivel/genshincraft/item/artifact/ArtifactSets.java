package net.talrivel.genshincraft.item.artifact;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.item.artifact.set.Berserker;
import net.talrivel.genshincraft.item.artifact.set.BraveHeart;
import net.talrivel.genshincraft.item.artifact.set.Instructor;

/**
 * The artifact sets, one shared instance each. Pieces name their set through these fields.
 */
public final class ArtifactSets {
	/**
	 * Filled by register, so it must be declared above the set fields.
	 */
	private static final List<ArtifactSet> sets = new ArrayList<>();

	public static final ArtifactSet BERSERKER = register(new Berserker());
	public static final ArtifactSet BRAVE_HEART = register(new BraveHeart());
	public static final ArtifactSet INSTRUCTOR = register(new Instructor());

	private ArtifactSets() {
	}

	private static ArtifactSet register(ArtifactSet set) {
		sets.add(set);
		return set;
	}

	/**
	 * A piece counter holding every set at 0, so a set whose last pieces were taken off is still
	 * visited and gets its bonuses removed. Sets keep declaration order.
	 */
	public static Object2IntLinkedOpenHashMap<ArtifactSet> createCounter() {
		var map = new Object2IntLinkedOpenHashMap<ArtifactSet>(sets.size());
		for (var set : sets) map.put(set, 0);
		return map;
	}
}
