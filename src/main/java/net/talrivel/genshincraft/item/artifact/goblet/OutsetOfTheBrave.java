/*
 * Epic-rarity goblet artifact for the brave heart set. Its constructor attaches artifact contents
 * built with the value 6, and getSet returns ArtifactSets.BRAVE_HEART, the set the crown and medal
 * also return.
 */
package net.talrivel.genshincraft.item.artifact.goblet;

import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.artifact.ArtifactSet;
import net.talrivel.genshincraft.item.artifact.ArtifactSets;
import net.talrivel.genshincraft.item.artifact.GobletOfEonothemItem;
import net.minecraft.world.item.Rarity;

public class OutsetOfTheBrave extends GobletOfEonothemItem {
	public OutsetOfTheBrave() {
		super(new Properties().rarity(Rarity.EPIC).component(GenshinComponents.ARTIFACT_CONTENTS, new ArtifactContents(6)));
	}

	@Override
	public ArtifactSet getSet() {
		return ArtifactSets.BRAVE_HEART;
	}
}
