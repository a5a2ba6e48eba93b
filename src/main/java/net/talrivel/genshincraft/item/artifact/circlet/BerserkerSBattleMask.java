/*
 * Epic-rarity circlet artifact whose constructor attaches an artifact contents component built
 * with the value 1. getSet ties the item to ArtifactSets.BERSERKER, which is the set shared with
 * the rose and bone goblet.
 */
package net.talrivel.genshincraft.item.artifact.circlet;

import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.artifact.ArtifactSet;
import net.talrivel.genshincraft.item.artifact.ArtifactSets;
import net.talrivel.genshincraft.item.artifact.CircletOfLogosItem;
import net.minecraft.world.item.Rarity;

public class BerserkerSBattleMask extends CircletOfLogosItem {
	public BerserkerSBattleMask() {
		super(new Properties().rarity(Rarity.EPIC).component(GenshinComponents.ARTIFACT_CONTENTS, new ArtifactContents(1)));
	}

	@Override
	public ArtifactSet getSet() {
		return ArtifactSets.BERSERKER;
	}
}
