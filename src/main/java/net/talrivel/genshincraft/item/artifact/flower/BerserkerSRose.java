/*
 * Epic-rarity flower artifact in the Berserker set. The constructor attaches an artifact contents
 * component built with the value 3, and getSet returns ArtifactSets.BERSERKER, the set the battle
 * mask also reports.
 */
package net.talrivel.genshincraft.item.artifact.flower;

import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.artifact.ArtifactSet;
import net.talrivel.genshincraft.item.artifact.ArtifactSets;
import net.talrivel.genshincraft.item.artifact.FlowerOfLifeItem;
import net.minecraft.world.item.Rarity;

public class BerserkerSRose extends FlowerOfLifeItem {
	public BerserkerSRose() {
		super(new Properties().rarity(Rarity.EPIC).component(GenshinComponents.ARTIFACT_CONTENTS, new ArtifactContents(3)));
	}

	@Override
	public ArtifactSet getSet() {
		return ArtifactSets.BERSERKER;
	}
}
