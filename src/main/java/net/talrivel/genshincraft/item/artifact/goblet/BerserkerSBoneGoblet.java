/*
 * Epic-rarity goblet artifact in the Berserker set. Its constructor attaches an artifact contents
 * component built with the value 7, and getSet returns ArtifactSets.BERSERKER, the same set as the
 * battle mask and rose.
 */
package net.talrivel.genshincraft.item.artifact.goblet;

import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.artifact.ArtifactSet;
import net.talrivel.genshincraft.item.artifact.ArtifactSets;
import net.talrivel.genshincraft.item.artifact.GobletOfEonothemItem;
import net.minecraft.world.item.Rarity;

public class BerserkerSBoneGoblet extends GobletOfEonothemItem {
	public BerserkerSBoneGoblet() {
		super(new Properties().rarity(Rarity.EPIC).component(GenshinComponents.ARTIFACT_CONTENTS, new ArtifactContents(7)));
	}

	@Override
	public ArtifactSet getSet() {
		return ArtifactSets.BERSERKER;
	}
}
