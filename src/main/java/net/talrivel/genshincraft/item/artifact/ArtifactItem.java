package net.talrivel.genshincraft.item.artifact;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.List;

import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Base of the artifact pieces, one subclass per slot. The constructor caps every stack at one
 * item, since each piece carries its own rolled stats. Every piece belongs to a set.
 */
public abstract sealed class ArtifactItem extends Item permits FlowerOfLifeItem, PlumeOfDeathItem, SandsOfEonItem, GobletOfEonothemItem, CircletOfLogosItem {
	/**
	 * Every piece built so far, in construction order; createRandom draws from it.
	 */
	private static final List<ArtifactItem> artifacts = new ArrayList<>();

	public ArtifactItem(Properties properties) {
		super(properties.stacksTo(1));
		artifacts.add(this);
	}

	public abstract ArtifactSet getSet();

	/**
	 * A random piece of any set with fresh additional stats. The main stat stays the one the piece
	 * is built with; three or four additions are rolled, each from a different compatible group.
	 */
	public static ItemStack createRandom(RandomSource random) {
		var stack = new ItemStack(artifacts.get(random.nextInt(artifacts.size())));
		var contents = stack.get(GenshinComponents.ARTIFACT_CONTENTS);
		assert contents != null;
		var groups = compatibleSets(contents.main());
		var addition = new int[3 + random.nextInt(2)];
		for (int i = 0; i < addition.length; i++) {
			// Removing the drawn group keeps the additions on distinct stats.
			var group = groups.remove(random.nextInt(groups.size()));
			addition[i] = group.getInt(random.nextInt(group.size()));
		}
		stack.set(GenshinComponents.ARTIFACT_CONTENTS, new ArtifactContents(contents.main(), addition));
		return stack;
	}

	/**
	 * Price of one enhancement from the given level, counted in sanctifying unction; the bench
	 * reads the tens as essence, one essence standing for ten unction. A step costs what level + 1
	 * decomposed pieces of the same quality give: 13 each for a high-quality set (1 essence and 3
	 * unction), 6 otherwise. For example, level 2 of a normal set costs 18.
	 */
	public static int costFor(int level, boolean highQuality) {
		return (highQuality ? 13 : 6) * (level + 1);
	}

	/**
	 * The groups of addition numbers a piece with this main stat may roll, as a fresh mutable list
	 * the caller may prune. Group k holds 4k+1 to 4k+4, one stat with rising values (see
	 * ArtifactAttribute.createAddition). The group of the main stat's own stat is left out, so
	 * main 1 (critical rate) gives the nine groups from 5 to 40; main 5 (reaction intensity) has
	 * no such group and gives all ten. Numbers outside 1 to 10 throw.
	 */
	public static List<IntList> compatibleSets(int main) {
		int excluded = switch (main) {
			case 1 -> 0; // critical rate
			case 2 -> 4; // elemental mastery
			case 3 -> 6; // flat max health
			case 4 -> 3; // flat attack
			case 5 -> -1; // reaction intensity, never an addition
			case 6 -> 2; // percent attack
			case 7 -> 5; // percent max health
			case 8 -> 1; // critical damage
			case 9 -> 7; // energy recharge
			case 10 -> 9; // percent defense
			default -> throw new IllegalArgumentException("Invalid number");
		};
		var list = new ArrayList<IntList>(10);
		for (int k = 0; k < 10; k++) {
			if (k == excluded) continue;
			list.add(new IntArrayList(new int[]{4 * k + 1, 4 * k + 2, 4 * k + 3, 4 * k + 4}));
		}
		return list;
	}
}
