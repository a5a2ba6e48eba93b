/*
 * Defines the Brave Heart plume: an item of epic rarity that carries an ArtifactContents(4)
 * component by default and reports ArtifactSets.BRAVE_HEART as its set.
 */
package net.talrivel.genshincraft.item.artifact.plume;

import net.talrivel.genshincraft.data.ArtifactContents;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.item.artifact.ArtifactSet;
import net.talrivel.genshincraft.item.artifact.ArtifactSets;
import net.talrivel.genshincraft.item.artifact.PlumeOfDeathItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ProspectOfTheBrave extends PlumeOfDeathItem {
	public ProspectOfTheBrave() {
		super(new Item.Properties().rarity(Rarity.EPIC).component(GenshinComponents.ARTIFACT_CONTENTS,new ArtifactContents(4)));
	}
	@Override
	public ArtifactSet getSet() {
		// This override alone decides the set this piece counts toward; rarity and the component
		// do not.
		return ArtifactSets.BRAVE_HEART;
	}
}
